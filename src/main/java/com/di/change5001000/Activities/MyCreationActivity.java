package com.di.change5001000.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.di.change5001000.AppInfo;
import com.di.change5001000.R;
import com.di.change5001000.Views.SharedData;
import com.di.change5001000.adapter.GalleryAdapter;

import java.io.File;

/**
 * Lists the saved pictures in a grid. GalleryAdapter gets SharedData.imagePaths itself, because its
 * full-screen view reads that list.
 */
public class MyCreationActivity extends Activity implements View.OnClickListener {
    private ImageView backButton;
    private GridView imageGrid;
    private GalleryAdapter galleryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        imageGrid = (GridView) findViewById(R.id.gv_creation);
        loadImages();
    }

    /**
     * Reads the files of the folder EditActivity saves into. The folder is missing until the first
     * save, and listFiles then returns null.
     */
    private void loadImages() {
        SharedData.imagePaths.clear();
        File[] files = new File(Environment.getExternalStorageDirectory(), AppInfo.shortName).listFiles();
        if (files != null) {
            for (File file : files) {
                SharedData.imagePaths.add(file.getAbsolutePath());
            }
        }
        if (SharedData.imagePaths.size() == 0) {
            Toast.makeText(this, "No Image Found..", Toast.LENGTH_LONG).show();
        }
        galleryAdapter = new GalleryAdapter(this, SharedData.imagePaths);
        imageGrid.setAdapter(galleryAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
