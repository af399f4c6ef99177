/*
 * Displays AppInfo.originalBitmap and, on share, sends the file at AppInfo.imagePath through a
 * chooser. The saver must set both static fields before this screen opens. A null imagePath fails
 * when the File is built. Sharing turns the file into a content URI with FileProvider rather than
 * passing a raw file path.
 */
package com.di.change5001000.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;

import com.di.change5001000.AppInfo;
import com.di.change5001000.R;

import java.io.File;

/**
 * Shows the picture EditActivity just saved (AppInfo.originalBitmap) and shares its file
 * (AppInfo.imagePath).
 */
public class ShareActivity extends Activity implements View.OnClickListener {
    private ImageView backButton, shareButton, savedImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        shareButton = (ImageView) findViewById(R.id.share);
        shareButton.setOnClickListener(this);
        savedImage = (ImageView) findViewById(R.id.share_image);
        savedImage.setImageBitmap(AppInfo.originalBitmap);
    }

    /**
     * The file must sit under a path of the provider declared for this authority.
     */
    private void shareImage() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths set
        // for this authority.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this,
                "com.di.change5001000.provider", new File(AppInfo.imagePath)));
        // The chooser asks for a target app each time, under this title.
        startActivity(Intent.createChooser(share, "Share Image using"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.share:
                shareImage();
                break;
        }
    }
}
