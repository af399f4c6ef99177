/*
 * Fetches splash and exit app lists with Volley, caches each raw JSON response in PrefsStore, and
 * hands the parsed AppInfo lists back to the calling Context. That Context is cast to
 * AppsCallback, so it must implement it. Both fetch methods build the URL as baseUrl + path + "/"
 * + appId, queue a GET, and report null to the matching callback on a request error, a missing key
 * or an exception while building the request. The splash fetch also fills AppConfig.privacyLink
 * and acLink. Results normally arrive through Volley's listeners after the fetch method has
 * returned.
 */
package com.di.change5001000.parser;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppDataFetcher
{
    /**
     * Shared by both fetches, and reassigned from the Context just before each use.
     */
    AppsCallback callback;
    private PrefsStore prefs;

    public interface AppsCallback
    {
        void onSplashAppsLoaded(ArrayList<AppInfo> apps);
        void onExitAppsLoaded(ArrayList<AppInfo> apps);
    }

    /**
     * Copies application_name, application_link and icon_link from each element into an AppInfo,
     * in array order. If any element lacks a key or is not an object, the whole result is null
     * rather than a partial list. An empty array yields an empty list.
     */
    public ArrayList<AppInfo> parseApps(JSONArray data)
    {
        ArrayList<AppInfo> parsedArray = new ArrayList<>();
        try
        {
            for(int i = 0;i<data.length(); i++)
            {
                AppInfo appItem = new AppInfo();
                appItem.setApplicationName(data.getJSONObject(i).getString("application_name"));
                appItem.setApplicationLink(data.getJSONObject(i).getString("application_link"));
                appItem.setIconLink(data.getJSONObject(i).getString("icon_link"));
                parsedArray.add(appItem);
            }
            return  parsedArray;
        }
        catch(Exception e)
        {
            return null;
        }
    }

    public void fetchSplashApps(final Context context, String path)
    {
        // Also replaces PrefsStore's stored Context with this one before the response is cached.
        prefs = PrefsStore.getInstance(context);
        try
        {
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            // For the splash screen this is baseUrl + "/app_link/photo_editor_splash" + "/" +
            // "151".
            String url = AppConfig.baseUrl + path + "/" + AppConfig.appId;
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, new JSONObject(), new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject responseObj)
                {
                    try
                    {
                        Log.e("reponse v splash", responseObj.toString());
                        if (responseObj != null)
                        {
                            // The raw response is cached under splash1_json before any field is
                            // read, so it is stored even if the reads below throw.
                            prefs.putString("splash1_json",responseObj.toString());
                            // getString throws when privacy_link or ac_link is missing. The catch
                            // then reports null and the data array is never parsed.
                            AppConfig.privacyLink = responseObj.getString("privacy_link");
                            AppConfig.acLink = responseObj.getString("ac_link");

                            // getJSONArray throws instead of returning null when data is missing,
                            // so that case also ends in the catch.
                            JSONArray data = responseObj.getJSONArray("data");
                            if (data != null)
                            {
                                callback = (AppsCallback) context;
                                // parseApps can return null for a malformed element, and that null
                                // is passed on as is.
                                callback.onSplashAppsLoaded(parseApps(data));
                            }
                        }
                        else
                        {
                            callback = (AppsCallback) context;
                            callback.onSplashAppsLoaded(null);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        callback = (AppsCallback) context;
                        callback.onSplashAppsLoaded(null);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and HTTP failures end here, and the callback gets a null list.
                    Log.e("Error", "Error: " + error.getMessage());
                    callback = (AppsCallback) context;
                    callback.onSplashAppsLoaded(null);
                }
            });

            requestQueue.add(jsonObjectRequest);
        }
        catch (Exception e)
        {
            // Covers failures while building or queuing the request. Here the callback runs
            // synchronously, before the method returns.
            e.printStackTrace();
            callback = (AppsCallback) context;
            callback.onSplashAppsLoaded(null);
        }

    }

    /**
     * Same flow as fetchSplashApps, except that it caches under exit_json, reads no links and
     * reports through onExitAppsLoaded.
     */
    public void fetchExitApps(final Context context, String path) {
        prefs = PrefsStore.getInstance(context);
        try
        {
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            String url = AppConfig.baseUrl + path + "/" + AppConfig.appId;
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, new JSONObject(), new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject responseObj) {
                    try
                    {
                        Log.e("reponse v exit", responseObj.toString());
                        if (responseObj != null)
                        {
                            prefs.putString("exit_json",responseObj.toString());
                            JSONArray data = responseObj.getJSONArray("data");
                            if (data != null)
                            {
                                callback = (AppsCallback) context;
                                callback.onExitAppsLoaded(parseApps(data));
                            }
                        }
                        else
                        {
                            callback = (AppsCallback) context;
                            callback.onExitAppsLoaded(null);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        callback = (AppsCallback) context;
                        callback.onExitAppsLoaded(null);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Error", "Error: " + error.getMessage());
                    callback = (AppsCallback) context;
                    callback.onExitAppsLoaded(null);
                }
            });

            requestQueue.add(jsonObjectRequest);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            callback = (AppsCallback) context;
            callback.onExitAppsLoaded(null);
        }
    }
}
