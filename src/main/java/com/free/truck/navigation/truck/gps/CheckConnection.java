package com.free.truck.navigation.truck.gps;

/**
 * Connection checker that the splash screen creates and keeps.
 */
public class CheckConnection {
}
