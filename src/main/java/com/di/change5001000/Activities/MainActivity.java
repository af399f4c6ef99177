/*
 * Runs the home screen: it goes fullscreen, shows a native ad with a banner as fallback, keeps an
 * interstitial ready, and lists promoted apps in a three-column grid, either fetched by
 * AppDataFetcher or read from cached JSON when offline. The camera and gallery tiles start
 * pickers, and their results put a Bitmap into the static capturedBitmap before CropActivity1 is
 * started. onCreate has to create appLoader and prefsStore, bind the views and set up the grid
 * before loadContent runs. A connectivity receiver is registered in onResume and unregistered in
 * onPause. Pressing back opens ExitActivity, and this screen finishes only when that activity
 * returns RESULT_OK.
 */
package com.di.change5001000.Activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.di.change5001000.AppConstants;
import com.di.change5001000.R;
import com.di.change5001000.adapter.AppStoreAdapter;
import com.di.change5001000.parser.AppConfig;
import com.di.change5001000.parser.AppDataFetcher;
import com.di.change5001000.parser.AppInfo;
import com.di.change5001000.parser.DeviceTokenTask;
import com.di.change5001000.parser.NetworkChangeReceiver;
import com.di.change5001000.parser.PrefsStore;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for the tiles and the menu button, and as the AppDataFetcher
 * callback, so fetched lists arrive in onSplashAppsLoaded and onExitAppsLoaded on this instance.
 */
public class MainActivity extends Activity implements View.OnClickListener, AppDataFetcher.AppsCallback {
    /**
     * Shared by all instances; registerDevice assigns it just before it writes the "1" flag.
     */
    static SharedPreferences.Editor prefsEditor;
    static SharedPreferences prefs;
    /**
     * Carries the picked or captured image to CropActivity1; no intent extra holds it here, so it
     * must be set before that activity is started.
     */
    public static Bitmap capturedBitmap;
    /**
     * Bound to the same view id as nativeAdContainer, so the visibility that loadContent sets also
     * applies to the native ad.
     */
    LinearLayout adContainer;
    private ImageView menuButton;
    ByteArrayOutputStream imageBuffer;

    /**
     * A new receiver is made on every resume, so onPause always unregisters the one that was
     * registered last.
     */
    private NetworkChangeReceiver networkReceiver;
    private LinearLayout bannerLayout, galleryLayout, cameraLayout, creationLayout;
    private RecyclerView appList;
    private AppStoreAdapter appAdapter;
    private LinearLayout nativeAdContainer;
    private InterstitialAd interstitialAd;
    private Uri shareUri;
    String registrationFlag;
    /**
     * Private and never assigned here, so it keeps 0 and the first-run branch in registerDevice
     * depends only on the stored flag.
     */
    private int mode;
    private PrefsStore prefsStore;
    private AppDataFetcher appLoader;
    private boolean appListLoaded = false;
    private String logTag = "Main";


    /**
     * Requests one unified native ad for the given container; the listener uses bannerLayout as a
     * fallback, showing it when loading fails and hiding it once an ad loads, so bannerLayout has
     * to be bound before this is called.
     */
    private void loadNativeAd(final LinearLayout adContainer) {

        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native_advance));

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unit_admob_med, null);

                populateNativeAdView(unifiedNativeAd, adView);
                // Clears the container first so that a later load replaces the previous ad view
                // instead of adding a second one.
                adContainer.removeAllViews();
                adContainer.addView(adView);
            }
        });


        // Default video options: the builder is left with no settings changed.
        VideoOptions videoOptions = new VideoOptions.Builder().build();

        builder.withNativeAdOptions(new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build());


        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

                bannerLayout.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                bannerLayout.setVisibility(View.GONE);
            }

        }).build();


        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Registers each asset view with the SDK, fills in the text, hides optional assets the ad
     * lacks, and calls setNativeAd last so the SDK sees every registered view.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {


        VideoController videoController = nativeAd.getVideoController();


        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();


            }
        });


        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);

        ImageView mainImageView = (ImageView) adView.findViewById(R.id.ad_image);



        // Only one of media and image is registered and left visible; the other is hidden so the
        // layout does not show an empty slot.
        if (videoController.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);


            // With no video, the ad has to carry at least one image; an empty list throws here.
            mainImageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
        }


        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());


        // A missing icon uses GONE, so its space collapses, while price, store, rating and
        // advertiser below use INVISIBLE and keep their space.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }


    /**
     * Both buttons share one listener, which has to tell them apart by its which argument.
     */
    private void showConfirmDialog(String message, DialogInterface.OnClickListener callbackListener) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setMessage(message).setPositiveButton("OK", callbackListener)
                .setNegativeButton("Cancel", callbackListener).create().show();
    }


    /**
     * Uses the "gm" preference as a once-per-install flag: on first run "" becomes "0", and when
     * the network is up a "0" starts DeviceTokenTask and stores "1". For example, on a fresh
     * install while offline the flag stays "0" and the task is retried on the next launch; once it
     * is "1" the task is skipped.
     */
    private void registerDevice(String appName) {

        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        registrationFlag = prefs.getString("gm", "");
        if (this.mode == 0 && registrationFlag.equals("")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("gm", "0");
            // commit writes synchronously, so the read on the next line already sees "0".
            editor.commit();
            registrationFlag = prefs.getString("gm", "");
        }
        if (AppConfig.isNetworkAvailable(this)) {
            try {
                if (registrationFlag.equals("0")) {
                    new DeviceTokenTask(getApplicationContext()).execute(appName);
                    // The flag becomes "1" as soon as the task is started, not when it finishes,
                    // so a task that fails later is not retried.
                    prefsEditor = prefs.edit();
                    prefsEditor.putString("gm", "1");
                    prefsEditor.commit();
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * Binds the views and click targets, then starts the native ad load last, after bannerLayout
     * is bound, because the ad listener uses it.
     */
    private void initViews() {
        menuButton = (ImageView) findViewById(R.id.menu);
        menuButton.setOnClickListener(this);

        bannerLayout = (LinearLayout) findViewById(R.id.banner_layout);
        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);


        galleryLayout = (LinearLayout) findViewById(R.id.ll_Gallery);
        galleryLayout.setOnClickListener(this);
        cameraLayout = (LinearLayout) findViewById(R.id.ll_Camera);
        cameraLayout.setOnClickListener(this);
        creationLayout = (LinearLayout) findViewById(R.id.ll_Creation);
        creationLayout.setOnClickListener(this);

        appList = (RecyclerView) findViewById(R.id.rvApplist);
        loadNativeAd(nativeAdContainer);
    }


    /**
     * Builds a new adapter on every call, so the grid always shows the list passed most recently.
     */
    private void showApps(ArrayList<AppInfo> apps) {

        this.appList.setVisibility(View.VISIBLE);
        appAdapter = new AppStoreAdapter(this, apps);
        this.appList.setAdapter(this.appAdapter);
    }


    /**
     * Three columns, so nine apps take three rows.
     */
    private void setupRecyclerView() {

        this.appList.setHasFixedSize(true);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);

        appList.setLayoutManager(gridLayoutManager);


        appList.setLayoutManager(gridLayoutManager);
        appList.setHasFixedSize(true);
    }

    /**
     * The result comes back asynchronously through onSplashAppsLoaded on this activity.
     */
    private void loadPrimaryList() {
        appLoader.fetchSplashApps(this, AppConfig.splashPath);
    }

    /**
     * The result comes back through onExitAppsLoaded.
     */
    private void loadSecondaryList() {
        appLoader.fetchExitApps(this, AppConfig.exitPath);
    }


    /**
     * Offline path. It reads the cached "splash1_json", replaces the two links only with non-empty
     * values, and shows the "data" array. For example, {"ac_link":"","data":[]} keeps the earlier
     * acLink and shows nothing; a missing "data" key throws, but any link already set stays set.
     */
    private void loadSplashConfig() {

        String jString = prefsStore.getString("splash1_json");

        if (!TextUtils.isEmpty(jString)) {

            try {
                JSONObject jObj = new JSONObject(jString);

                // optString returns "" for a missing key rather than null, so the emptiness test
                // is the check that decides.
                if (jObj.optString("ac_link") != null && !TextUtils.isEmpty(jObj.optString("ac_link"))) {
                    AppConfig.acLink = jObj.optString("ac_link");
                }


                if (jObj.optString("privacy_link") != null && !TextUtils.isEmpty(jObj.optString("privacy_link"))) {
                    AppConfig.privacyLink = jObj.optString("privacy_link");
                }


                // getJSONArray throws JSONException when "data" is missing; the catch below only
                // logs it.
                JSONArray jArray = jObj.getJSONArray("data");
                if (jArray.length() != 0) {
                    ArrayList<AppInfo> apps = appLoader.parseApps(jArray);
                    showApps(apps);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

    }


    /**
     * Uses request code 1. Without EXTRA_OUTPUT the camera app returns only a small thumbnail in
     * the "data" extra.
     */
    private void openCamera() {
        Intent takePictureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(takePictureIntent, 1);
    }

    /**
     * Uses request code 2; onActivityResult decodes the returned content URI.
     */
    private void openGallery() {
        startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
    }


    /**
     * Reloads after each close, so the next showInterstitialIfLoaded has a fresh ad to show.
     */
    private InterstitialAd createInterstitial() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.indstrial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitial();
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }
        });
        return interstitialAd;
    }

    /**
     * Requires interstitialAd to be assigned; loadContent creates it first.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Does nothing when offline at startup (the ad is null then) or while the ad is still loading.
     */
    private void showInterstitialIfLoaded() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }


    /**
     * Writes the bundled banner drawable as image.png at the external storage root, overwriting it
     * each time, and shares it through a chooser. It is reached only when the SDK is below M or
     * WRITE_EXTERNAL_STORAGE is granted; a failed write is rethrown as RuntimeException.
     */
    private void shareImage() {
        Bitmap bitmap;
        File imageFile;
        Intent sendIntent;
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.banner);
        imageFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/image.png");
        // try-with-resources closes the stream even when compress or flush throws.
        try (FileOutputStream out = new FileOutputStream(imageFile)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        sendIntent = new Intent("android.intent.action.SEND");
        sendIntent.setType("image/*");
        sendIntent.putExtra("android.intent.extra.TEXT", AppConstants.appName + " Create By : " + AppConstants.playStoreUrl);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From M on, a content URI from the FileProvider is used; its authority string has to
            // match the provider declared for the app.
            this.shareUri = FileProvider.getUriForFile(this, "com.di.change5001000.provider", imageFile);
        } else {
            this.shareUri = Uri.fromFile(imageFile);
        }
        sendIntent.putExtra("android.intent.extra.STREAM", this.shareUri);
        startActivity(Intent.createChooser(sendIntent, "Share Image using"));
    }


    /**
     * Collects only the permissions not yet granted; returns true when none are missing, and
     * otherwise starts request 123, whose answer comes in onRequestPermissionsResult. For example,
     * with only the camera denied it requests just CAMERA and returns false.
     */
    private boolean checkPermissions() {
        final int readContacts = ContextCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS");
        int writeExternalStorage = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        int readExternalStorage = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
        int writeContacts = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_CONTACTS");
        int cameraPermission = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA");
        List<String> permissions = new ArrayList<>();
        if (writeExternalStorage != PackageManager.PERMISSION_GRANTED) {
            permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (readContacts != PackageManager.PERMISSION_GRANTED) {
            permissions.add("android.permission.READ_CONTACTS");
        }
        if (readExternalStorage != PackageManager.PERMISSION_GRANTED) {
            permissions.add("android.permission.READ_EXTERNAL_STORAGE");
        }
        if (writeContacts != PackageManager.PERMISSION_GRANTED) {
            permissions.add("android.permission.WRITE_CONTACTS");
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add("android.permission.CAMERA");
        }
        if (permissions.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 123);
        return false;
    }


    /**
     * With the network up, it builds and loads the interstitial, shows the ad container, and
     * starts the app-list fetches; the exit list is fetched only while the cached static list is
     * empty. Without a network, the ad container is hidden.
     */
    public void loadContent() {

        if (AppConfig.isNetworkAvailable(this)) {

            interstitialAd = createInterstitial();
            loadInterstitial();

            adContainer.setVisibility(View.VISIBLE);


            loadPrimaryList();

            if (AppConfig.exitApps.size() <= 0) {

                loadSecondaryList();
            }


            // AppConfig.splashApps is static, so a list fetched earlier in the same process shows
            // at once, without waiting.
            if (AppConfig.splashApps.size() > 0) {
                showApps(AppConfig.splashApps);
            } else {
                loadPrimaryList();
            }


        } else {


            adContainer.setVisibility(View.GONE);
        }


        // This second check uses isOnline; its offline branch is the only place where the cached
        // JSON from PrefsStore is shown.
        if (isOnline()) {

            loadPrimaryList();

            if (AppConfig.exitApps.size() <= 0) {
                loadSecondaryList();
            }

            if (AppConfig.splashApps.size() > 0) {

                showApps(AppConfig.splashApps);

            } else {
                loadPrimaryList();
            }


        } else {
            loadSplashConfig();
        }
    }


    public void openUrl(String url) {

        Uri uri = Uri.parse(url);


        Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);

        try {
            startActivity(viewIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * A null list leaves the earlier grid and the static list untouched; a non-null list is cached
     * statically for later loadContent calls and shown right away.
     */
    @Override
    public void onSplashAppsLoaded(ArrayList<AppInfo> appsList) {

        if (appsList != null) {
            appListLoaded = true;
            AppConfig.splashApps = appsList;
            showApps(appsList);
        }

    }

    /**
     * Once this list is non-empty, loadContent no longer fetches it.
     */
    @Override
    public void onExitAppsLoaded(ArrayList<AppInfo> appsList) {

        if (appsList != null) {
            AppConfig.exitApps = appsList;
        }
    }


    /**
     * Counts a connection that is still being set up as online.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }


    /**
     * Handles only RESULT_OK. Codes 1, 2 and 10 match openCamera, openGallery and onBackPressed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 1: //camera
                    Bundle bundle = data.getExtras();
                    // The camera thumbnail from the "data" extra.
                    capturedBitmap = (Bitmap) bundle.get("data");
                    Intent cameraIntent = new Intent(this, CropActivity1.class);
                    startActivity(cameraIntent);
                    showInterstitialIfLoaded();
                    break;

                case 2: //gallery
                    // A full-size decode of the chosen image, unlike the camera thumbnail.
                    Uri selectedImage = data.getData();

                    imageBuffer = new ByteArrayOutputStream();

                    Bitmap bitmap;
                    try {
                        // If decoding fails, CropActivity1 does not open.
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                        // Set only after a successful decode; on IOException the case breaks early
                        // and CropActivity1 is not opened.
                        capturedBitmap = bitmap;
                    } catch (IOException e) {
                        e.printStackTrace();
                        break;
                    }

                    Intent galleryIntent = new Intent(this, CropActivity1.class);
                    startActivity(galleryIntent);
                    // The interstitial is shown over the crop screen just started, when one is
                    // loaded.
                    showInterstitialIfLoaded();
                    break;

                // ExitActivity returning OK closes this screen too and passes RESULT_OK to whoever
                // started it.
                case 10: //Exit
                    setResult(RESULT_OK);
                    finish();
                    break;

            }

        }

    }

    /**
     * super is not called, so back never closes this screen directly; only an OK result from
     * ExitActivity does.
     */
    @Override
    public void onBackPressed() {

        startActivityForResult(new Intent(this, ExitActivity.class), 10);
    }

    /**
     * Camera and gallery go through onActivityResult, while the creation tile opens its screen
     * directly and then shows an interstitial.
     */
    @Override
    public void onClick(View v) {


        switch (v.getId()) {

            case R.id.ll_Camera:
                openCamera();
                break;

            case R.id.ll_Creation:

                Intent creationIntent = new Intent(this, MyCreationActivity.class);
                startActivity(creationIntent);
                showInterstitialIfLoaded();
                break;

            case R.id.ll_Gallery:
                openGallery();
                break;

            case R.id.menu:
                showPopup(v);
                break;
        }
    }

    /**
     * requestWindowFeature has to come before setContentView. setupRecyclerView runs before
     * loadContent, because loadContent may call showApps right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        AdSettings.addTestDevice("");

        appLoader = new AppDataFetcher();


        // prefsStore and appLoader must exist before loadContent, which reads the cached JSON
        // and starts the fetches.
        prefsStore = PrefsStore.getInstance(this);

        // Same view id as nativeAdContainer in initViews.
        adContainer = (LinearLayout) findViewById(R.id.native_ad_container);

        initViews();
        setupRecyclerView();

        registerDevice(getResources().getString(R.string.app_name));

        loadContent();
        // The return value is not used; the outcome is handled in onRequestPermissionsResult under
        // code 123.
        checkPermissions();

    }


    /**
     * Pairs with the registration in onResume; unregistering a receiver that was never registered
     * throws IllegalArgumentException.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }


    /**
     * Code 1 comes from the share menu item, and code 123 from checkPermissions. Codes 1 and 5
     * look only at the first result.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean showDialog = false;
        // An empty result array means the request was interrupted; nothing is done then.
        if (grantResults.length == 0) {
            return;
        }
        switch (requestCode) {
            case 1:
                // Granted means the share that was asked for runs now; a denial asks again while
                // the permission is still missing.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareImage();
                    return;
                } else if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                    return;
                } else {
                    return;
                }
            case 5:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 5);
                    return;
                } else {
                    return;
                }
            case 123:
                // Every entry is pre-filled as granted, so a permission that was already granted,
                // and so left out of the request, counts as granted. For example, if only CAMERA
                // was requested and denied, CAMERA maps to -1 and the all-granted test fails.
                Map<String, Integer> perms = new HashMap<>();
                perms.put("android.permission.READ_CONTACTS", PackageManager.PERMISSION_GRANTED);
                perms.put("android.permission.WRITE_EXTERNAL_STORAGE", PackageManager.PERMISSION_GRANTED);
                perms.put("android.permission.READ_EXTERNAL_STORAGE", PackageManager.PERMISSION_GRANTED);
                perms.put("android.permission.WRITE_CONTACTS", PackageManager.PERMISSION_GRANTED);
                perms.put("android.permission.CAMERA", PackageManager.PERMISSION_GRANTED);
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    if (perms.get("android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED && perms.get("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && perms.get("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && perms.get("android.permission.WRITE_CONTACTS") == PackageManager.PERMISSION_GRANTED && perms.get("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                        Log.d(this.logTag, "sms & location services permission granted");
                        return;
                    }
                    Log.d(this.logTag, "Some permissions are not granted ask again ");
                    // The dialog appears only when the system advises a rationale for at least one
                    // permission, so after "don't ask again" the method just returns.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_CONTACTS") || ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE") || ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE") || ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_CONTACTS") || ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
                        showDialog = true;
                    }
                    if (showDialog) {
                        showConfirmDialog("SMS and Location Services Permission required for this app", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    // BUTTON_POSITIVE is the OK button. showConfirmDialog
                                    // gives both buttons the same listener, so only OK asks for
                                    // the permissions again.
                                    case DialogInterface.BUTTON_POSITIVE:
                                        checkPermissions();

                                    default:
                                        return;
                                }
                            }

                        });
                    }
                }
            // Case 123 falls through to here, where nothing more happens.
            default:
        }
    }

    /**
     * Listens for CONNECTIVITY_CHANGE with a receiver bound to this activity for as long as it is
     * resumed.
     */
    @Override
    protected void onResume() {
        super.onResume();

        this.networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(this.networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    /**
     * Inflates main_menu and dispatches its items: more opens acLink, privacy_policy opens
     * WebActivity, rate opens this package's store page, and share writes and shares the banner
     * image.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.getMenuInflater().inflate(R.menu.main_menu, popup.getMenu());
        try {
            Class.forName(popup.getClass().getName()).getDeclaredField("mPopup").setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            SubMenu subMenu = menu.getItem(i).getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    subMenu.getItem(j);
                }
            }
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Each item is tested in turn; an id that matches none of the four does nothing.
                if (item.getItemId() != R.id.more) {
                    if (item.getItemId() != R.id.privacy_policy) {
                        if (item.getItemId() != R.id.rate) {
                            if (item.getItemId() != R.id.share) {
                                // unknown item: nothing to do
                            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || MainActivity.this.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                                MainActivity.this.shareImage();
                            } else if (MainActivity.this.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                                // Request code 1 means that granting runs shareImage from case 1
                                // of onRequestPermissionsResult.
                                MainActivity.this.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                            }

                        } else {
                            MainActivity.this.openUrl("market://details?id=" + MainActivity.this.getPackageName());

                        }
                    } else if (AppConfig.isNetworkAvailable(MainActivity.this) && AppConfig.privacyLink != null) {
                        // Opened only when online and privacyLink is set; that link comes from the
                        // cached JSON in loadSplashConfig or from code not in this class.
                        MainActivity.this.startActivity(new Intent(MainActivity.this, WebActivity.class));
                    } else {
                        Toast.makeText(MainActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                    }
                } else if (AppConfig.isNetworkAvailable(MainActivity.this) && AppConfig.acLink != null) {
                    // acLink is set by loadSplashConfig when the cached JSON has a non-empty
                    // value.
                    MainActivity.this.openUrl(AppConfig.acLink);
                } else {
                    Toast.makeText(MainActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                // Returns true for every item, so every click counts as consumed.
                return true;
            }
        });
        popup.show();

    }


}
