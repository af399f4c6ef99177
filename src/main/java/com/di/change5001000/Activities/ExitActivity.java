/*
 * Shows the exit app list straight away in three columns, then fetches it if it is still empty and
 * the network is up. The fetcher calls onExitAppsLoaded, which stores the list in AppConfig and
 * shows it again. A NetworkChangeReceiver is registered in onResume and unregistered in onPause,
 * so it exists only while this screen is in front.
 */
package com.di.change5001000.Activities;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.di.change5001000.R;
import com.di.change5001000.adapter.BackAppAdapter;
import com.di.change5001000.parser.AppConfig;
import com.di.change5001000.parser.AppDataFetcher;
import com.di.change5001000.parser.AppInfo;
import com.di.change5001000.parser.NetworkChangeReceiver;

import java.util.ArrayList;

/**
 * Exit screen with the exit app list. Yes returns RESULT_OK, which closes MainActivity (request
 * code 10); No only closes this screen.
 */
public class ExitActivity extends Activity implements View.OnClickListener, AppDataFetcher.AppsCallback {
    private RecyclerView appList;
    private Button yesButton, noButton;
    private NetworkChangeReceiver networkReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        appList = (RecyclerView) findViewById(R.id.rv_exit_apps);
        appList.setLayoutManager(new GridLayoutManager(this, 3));
        yesButton = (Button) findViewById(R.id.btn_yes);
        yesButton.setOnClickListener(this);
        noButton = (Button) findViewById(R.id.btn_no);
        noButton.setOnClickListener(this);

        // An already-loaded list shows at once; loadAppList may replace it later.
        showApps();
        loadAppList();
    }

    private void showApps() {
        appList.setAdapter(new BackAppAdapter(this, AppConfig.exitApps));
    }

    /**
     * Fetches the exit list only while it is still empty and the network is up; onExitAppsLoaded
     * shows it.
     */
    public void loadAppList() {
        // Once loaded, the list stays in AppConfig, so later openings show it without fetching
        // again.
        if (AppConfig.exitApps.size() <= 0 && AppConfig.isNetworkAvailable(this)) {
            new AppDataFetcher().fetchExitApps(this, AppConfig.exitPath);
        }
    }

    /**
     * Part of the shared fetcher callback; this screen asks only for the exit list.
     */
    @Override
    public void onSplashAppsLoaded(ArrayList<AppInfo> appsList) {
    }

    @Override
    public void onExitAppsLoaded(ArrayList<AppInfo> appsList) {
        // A null list keeps the one already shown.
        if (appsList != null) {
            AppConfig.exitApps = appsList;
            // Builds a new adapter over the new list.
            showApps();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes:
                setResult(RESULT_OK);
                finish();
                break;

            case R.id.btn_no:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh receiver each time, paired with the unregister in onPause, so only one
        // registration exists at a time.
        networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }
}
