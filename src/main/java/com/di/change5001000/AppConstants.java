package com.di.change5001000;

/**
 * The app's name and its store link, used in the text that goes with a share.
 */
public class AppConstants {
    public static String appName = "Photo Editor";
    public static String playStoreUrl = "https://play.google.com/store/apps/details?id=com.di.change5001000";
}
