/*
 * Drives a RecyclerView list of AppInfo entries like the main app-store list, but its rows use the
 * list_appstore_back layout. createItemView builds a BackAppHolder, and bindAppItem fills the
 * holder's name and icon from the list at the bound position. The holder's icon click opens the
 * entry's application link with ACTION_VIEW and falls back to a toast when nothing can open it.
 */
package com.di.change5001000.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.di.change5001000.R;
import com.di.change5001000.parser.AppInfo;

import java.util.ArrayList;

public class BackAppAdapter extends RecyclerView.Adapter {
    ArrayList<AppInfo> apps = new ArrayList<>();
    Context context;
    View view;
    private int screenWidth;
    private int screenHeight;

    LayoutInflater inflater;

    public BackAppAdapter(Context context, ArrayList<AppInfo> data) {
        this.context = context;
        // Keeps the caller's list itself rather than a copy, so changes to it appear only after a
        // notify call on the adapter.
        apps = data;
        inflater = LayoutInflater.from(context);
    }

    @Override public int getItemCount() {
        return apps.size();
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on createItemView returning a BackAppHolder for every view type.
        bindAppItem((BackAppHolder) holder, position);
    }

    public void bindAppItem(BackAppHolder holder, final int position) {
        holder.nameText.setText(apps.get(position).getApplicationName());

        // The appicon placeholder stays visible until Glide finishes loading the icon from its
        // link. The icon is then center-cropped into the logo view.
        Glide.with(context)
                .asBitmap()
                .load(apps.get(position).getIconLink())
                .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.appicon))
                .into(holder.logoView);
    }

    public BackAppHolder createItemView(ViewGroup parent, int viewType) {
        view = inflater.inflate(R.layout.list_appstore_back, parent, false);
        return new BackAppHolder(view);
    }

    class BackAppHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        ImageView logoView;

        public BackAppHolder(View v) {
            super(v);
            // Each new holder refreshes the adapter-wide screenWidth and screenHeight from the
            // current display metrics.
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;

            nameText = (TextView) v.findViewById(R.id.txtName);
            logoView = (ImageView) v.findViewById(R.id.imgLogo);
            // Uses getAdapterPosition() at click time rather than the position passed to
            // bindAppItem. The link therefore matches the row the holder shows now, even after
            // recycling.
            logoView.setOnClickListener(new View.OnClickListener() {

                @Override public void onClick(View v) {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(apps.get(getAdapterPosition()).getApplicationLink())));
                    } catch (ActivityNotFoundException e) {
                        // Shown when startActivity throws ActivityNotFoundException because no
                        // installed app handles the link.
                        Toast.makeText(context, "You don't have Google Play installed",
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            });
        }
    }
}
