/*
 * Mutable holder pairing an int image with a String name, read and replaced through plain getters
 * and setters.
 */
package com.free.truck.navigation.truck.gps.Activity;

public class HomeModel {

    int image;

    String name;

    public HomeModel(int image, String name) {
        this.image = image;
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }
}
