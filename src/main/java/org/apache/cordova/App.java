/*
 * substring ignores its key and returns whatever text it was given, including null.
 */
package org.apache.cordova;

/**
 * Reader of the strings the code keeps hidden. The decoding is not part of this
 * build: each call hands its text back unchanged.
 */
public final class App {
    private App() {
    }

    public static String substring(String text, int key) {
        return text;
    }
}
