package com.example.util;

/**
 * Values shared between screens.
 */
public class Constant {

    /**
     * Backend id of the video whose details screen opens next.
     */
    public static String LATEST_IDD;
}
