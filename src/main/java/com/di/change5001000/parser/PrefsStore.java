/*
 * Singleton wrapper around one private SharedPreferences file named after the app_name string
 * resource, used to store and read strings such as cached service responses.
 */
package com.di.change5001000.parser;

import android.content.Context;
import android.content.SharedPreferences;

import com.di.change5001000.R;

public class PrefsStore
{
    private static  Context context;
    private static PrefsStore instance;
    public static String appName;

    public static PrefsStore getInstance(Context context)
    {
       // Each call replaces the static Context and appName even when the instance already exists,
       // so later reads and writes use the most recent Context.
       PrefsStore.context = context;

        appName = context.getString(R.string.app_name);

        if (instance == null)
        {
            instance = new PrefsStore();
        }
        return instance;
    }
    public String getString(String key)
    {
        if(context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(appName, Context.MODE_PRIVATE);
            // Missing keys read as an empty string, and so does every read made before getInstance
            // has set a Context.
            return prefs.getString(key,"");
        }
        return "";
    }

    public void putString(String key, String value)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(appName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes synchronously and returns only after the write is done.
        editor.commit();
    }
}
