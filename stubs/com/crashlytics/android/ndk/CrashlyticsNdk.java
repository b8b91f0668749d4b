// Stand-in for Crashlytics NDK, which is not served here: a kit handed to Fabric that reports nothing.
package com.crashlytics.android.ndk;

public class CrashlyticsNdk {
}
