/*
 * Backs a grid of saved images given as file paths; each cell shows a Glide thumbnail plus delete,
 * share and set-as-wallpaper buttons. getView sizes new cells to half the screen in each direction
 * and caches their views in a GalleryViewHolder tag. On every bind it attaches fresh click
 * listeners that capture that position. Tapping the thumbnail opens a full-screen dialog, share
 * sends the file through a chooser, set-as calls setWallpaper, and delete removes the file and its
 * path after a confirmation dialog.
 */
package com.di.change5001000.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.di.change5001000.R;
import com.di.change5001000.Views.SharedData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {

    /**
     * Replaced by the constructor's list, and delete removes entries from this same list object.
     */
    ArrayList<String> paths = new ArrayList<>();
    private Activity activity;
    /**
     * Holds the URI of the most recent share; each share click overwrites it before using it.
     */
    private Uri shareUri;

    public GalleryAdapter(Activity context, ArrayList<String> data) {
        activity = context;
        paths = data;
    }

    @Override public int getCount() {
        return paths.size();
    }

    @Override public Object getItem(int position) {
        // Returns the position itself rather than the path at that position.
        return position;
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {

        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        final int screenWidth = displayMetrics.widthPixels;
        final int screenHeight = displayMetrics.heightPixels;

        final GalleryViewHolder holder;

        if (convertView == null) {
            convertView =
                    LayoutInflater.from(activity).inflate(R.layout.list_item_gallary, parent, false);
            holder = new GalleryViewHolder();

            // Each cell is half the screen width by half the screen height. On a 1080×1920 display
            // that gives 540×960 pixels, with the 8-pixel padding taken inside.
            AbsListView.LayoutParams layoutParams =
                    new android.widget.AbsListView.LayoutParams(screenWidth / 2, screenHeight / 2);

            convertView.setLayoutParams(layoutParams);
            convertView.setPadding(8, 8, 8, 8);

            holder.imageView = (ImageView) convertView.findViewById(R.id.imgIcon);
            // Lets the ImageView clip its content to its outline, so a shaped background from the
            // layout also shapes the thumbnail.
            holder.imageView.setClipToOutline(true);

            holder.deleteButton = (ImageView) convertView.findViewById(R.id.imgDelete);
            holder.shareButton = (ImageView) convertView.findViewById(R.id.imgShare);
            holder.setAsButton = (ImageView) convertView.findViewById(R.id.imgSetAs);

            // Stored so that a recycled convertView can take its holder from the tag and skip the
            // findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (GalleryViewHolder) convertView.getTag();
        }

        // Listeners are set on every bind, not only when a cell is created, so a recycled cell's
        // buttons act on its current position.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent);

                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // Multiplying by 1.00 keeps the full size, so the dialog window covers the whole
                // display.
                int height = (int) (displayMetrics.heightPixels * 1.00);
                int width = (int) (displayMetrics.widthPixels * 1.00);

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow()
                        .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.setContentView(R.layout.layout_fullscreen_image);
                dialog.getWindow().setLayout(width, height);
                dialog.setCanceledOnTouchOutside(true);
                // find views
                final ImageView imageView = (ImageView) dialog.findViewById(R.id.imgDisplay);
                imageView.setClipToOutline(true);

                // draw views
                imageView.setImageURI(Uri.parse(SharedData.imagePaths.get(position)));

                dialog.show();
            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_TEXT,
                        SharedData.shareTitle + " Created By : " + SharedData.creatorUrl);
                // From API 23 (M) on, the file is shared as a content URI from the FileProvider
                // with this authority, which must match a provider declared in the manifest or
                // getUriForFile throws. Older versions pass a plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    shareUri = FileProvider.getUriForFile(activity,
                            "com.di.change5001000.provider", new File(paths.get(position)));
                } else {
                    shareUri = Uri.fromFile(new File(paths.get(position)));
                }
                share.putExtra(Intent.EXTRA_STREAM, shareUri);
                // The chooser lets the user pick the receiving app, and the text extra carries the
                // share title and creator link from SharedData.
                activity.startActivity(Intent.createChooser(share, "Share Image using"));
            }
        });

        holder.setAsButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                setWallpaper("Photo Funia", paths.get(position));
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("Do you want to delete this photo?");

                builder.setPositiveButton("DELETE", new DialogInterface.OnClickListener() {

                    @Override public void onClick(DialogInterface dialog, int which) {
                        // The File object is kept after deletion because its URI is still needed
                        // for the media-scanner broadcast below.
                        File file = new File(paths.get(position));
                        if (file.exists()) {
                            file.delete();
                        }
                        // Removes by index, using the position captured when this listener was
                        // attached during the last bind.
                        paths.remove(position);
                        // Asks the media scanner to rescan the path so that the deleted image
                        // drops out of the device's media index.
                        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(file)));
                        // Rebinds all visible cells, which also reattaches their listeners with
                        // the shifted positions.
                        notifyDataSetChanged();

                        // Only shows a message; the grid itself simply becomes empty.
                        if (paths.size() == 0) {
                            Toast.makeText(activity, "No Image Found..", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {

                    @Override public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });

        // Glide loads the file path asynchronously and center-crops it into the cell, replacing
        // any earlier load into a recycled ImageView.
        Glide.with(activity).load(paths.get(position)).apply(new RequestOptions().centerCrop()).into(holder.imageView);
        System.gc();

        return convertView;
    }

    private void setWallpaper(String exstName, String imgPath) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // Decodes the full image at 32 bits per pixel. decodeFile returns null rather than
            // throwing for a missing or undecodable file, so that case is turned into an
            // IOException and shares the failure path.
            Bitmap bitmap = BitmapFactory.decodeFile(imgPath, options);
            if (bitmap == null) {
                throw new IOException("Cannot decode " + imgPath);
            }
            wallpaperManager.setBitmap(bitmap);
            // Runs after setBitmap and asks for a wallpaper half the display width and height
            // taken from the window manager's display metrics.
            wallpaperManager.suggestDesiredDimensions(width / 2, height / 2);
            Toast.makeText(activity, "Wallpaper Set", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Wallpaper not set", Toast.LENGTH_LONG).show();
        }
    }

    static class GalleryViewHolder {
        ImageView imageView;
        ImageView shareButton;
        ImageView setAsButton;
        ImageView deleteButton;
    }
}
