/*
 * On any received broadcast, tells the screen it was built with to reload:
 * MainActivity.loadContent or ExitActivity.loadAppList.
 */
package com.di.change5001000.parser;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.di.change5001000.Activities.ExitActivity;
import com.di.change5001000.Activities.MainActivity;

public class NetworkChangeReceiver extends WakefulBroadcastReceiver
{
    Context target;

    /**
     * With this constructor target stays null; instanceof is false for null, so onReceive then
     * does nothing.
     */
    public  NetworkChangeReceiver()
    {

    }
    public  NetworkChangeReceiver(Context target)
    {
        this.target = target;
    }
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if(target instanceof  MainActivity)
        {
            MainActivity activity = (MainActivity) target;
            activity.loadContent();
        }
        else if(target instanceof ExitActivity)
        {
            ExitActivity activity = (ExitActivity) target;
            activity.loadAppList();
        }
    }
}
