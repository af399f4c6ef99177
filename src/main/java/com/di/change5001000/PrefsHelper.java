package com.di.change5001000;

import android.content.Context;

/**
 * Reads and writes ints in the app's preferences file, named after the package.
 */
public class PrefsHelper {

    public static int getInt(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    /**
     * Commits at once, so the value is on disk before this returns.
     */
    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }
}
