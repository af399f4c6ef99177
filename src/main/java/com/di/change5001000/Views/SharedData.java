package com.di.change5001000.Views;

import com.di.change5001000.AppConstants;

import java.util.ArrayList;

/**
 * Data shared between My Creation and its grid: the saved pictures' paths and the share text.
 */
public class SharedData {
    public static ArrayList<String> imagePaths = new ArrayList<>();
    public static String shareTitle = AppConstants.appName;
    public static String creatorUrl = AppConstants.playStoreUrl;
}
