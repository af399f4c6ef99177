/*
 * Holds process-wide mutable settings shared by the fetchers and the token task: the service base
 * URL, endpoint paths, the app id, links filled in from the splash response, and splash and exit
 * app lists. It also offers a connectivity check.
 */
package com.di.change5001000.parser;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

public class AppConfig  {

    /**
     * Can be overridden through the appservice.baseUrl system property, or else the default is
     * used; AppDataFetcher and DeviceTokenTask both build their URLs from it.
     */
    public static String baseUrl = System.getProperty("appservice.baseUrl", "https://appservice.example/store/service");

    public static String splashPath = "/app_link/photo_editor_splash";
    public static String exitPath = "/app_link/photo_editor_exit";
    public static String appId = "151";
    /**
     * privacyLink and acLink stay null until fetchSplashApps parses a splash response.
     */
    public static String privacyLink;
    public static String acLink;

    public static ArrayList<AppInfo> splashApps = new ArrayList<>();
    public static ArrayList<AppInfo> exitApps = new ArrayList<>();

    public static Boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
        // Returns false both when there is no active network (null info) and when one exists but
        // is not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
