/*
 * Posts the device token to the service on a background thread. doInBackground forwards to
 * sendToken, which sends app_id and device_token as a form-encoded POST through the Apache HTTP
 * client. It then records the status code and parses the body into responseJson. Failures are only
 * logged, nothing is returned, and onPostExecute passes through handleResult to AsyncTask's own
 * handler.
 */
package com.di.change5001000.parser;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class DeviceTokenTask extends AsyncTask<String, Void, Void>
{
    /**
     * Evaluated when the task is constructed, so this instance does not see later changes to
     * AppConfig.baseUrl.
     */
    private String serverUrl = AppConfig.baseUrl + "/Gstore/photo_editor_solution";
    Context context;
    int statusCode;
    InputStream responseStream;
    JSONObject responseJson;
    public  DeviceTokenTask(Context context)
    {
        this.context = context;
    }
    /**
     * Expects the token as the first argument; executing with no arguments makes params[0] throw
     * ArrayIndexOutOfBoundsException.
     */
    protected Void sendToken(String... params)
    {
        String token = params[0];
        Log.i("Token", token);
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(serverUrl);
        HttpResponse response;
        try
        {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("app_id", AppConfig.appId));
            nameValuePairs.add(new BasicNameValuePair("device_token", token));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            response = httpClient.execute(httpPost);
            // The status code is stored, but the body is read whatever its value.
            statusCode = response.getStatusLine().getStatusCode();
        }
        catch (Exception e)
        {
            Log.e("Fail 1", e.toString());
            // Returning here skips the body-reading block and its finally, so responseStream is
            // left unset.
            return null;
        }
        try
        {
            responseStream = response.getEntity().getContent();
            // Decodes the body as ISO-8859-1 with an 8-character buffer. readLine strips line
            // breaks, so a multi-line body is joined without separators before it is parsed.
            BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "iso-8859-1"), 8);
            StringBuilder builder = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null)
            {
                builder.append(line);
                System.out.println(builder);
            }
            // A body that is not a JSON object throws here and is logged, leaving responseJson
            // null.
            responseJson = new JSONObject(builder.toString());
            return null;
        }
        catch (Exception e)
        {
            Log.e("Fail 2", e.toString());
            return null;
        }
        finally
        {
            // Exceptions from close are ignored, including the NullPointerException raised when
            // getContent failed and responseStream is null.
            try { responseStream.close(); } catch (Exception e) { }
        }
    }
    protected void handleResult(final Void v)
    {
        // Reaches AsyncTask's default onPostExecute, which does nothing with the result.
        super.onPostExecute(v);
    }

    @Override
    protected  Void doInBackground(String... params)
    {
        return this.sendToken(params);
    }

    @Override
    protected void onPostExecute(final Void v)
    {
        this.handleResult(v);
    }
}
