/*
 * Feeds a RecyclerView with rows for a list of AppInfo entries, each showing the app's name and an
 * icon that Glide loads from a link. createItemView inflates list_appstore_main and wraps it in an
 * AppViewHolder, and bindAppItem fills that holder from the list at the bound position. Tapping
 * the icon opens the entry's application link through an ACTION_VIEW intent.
 */
package com.di.change5001000.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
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

public class AppStoreAdapter extends RecyclerView.Adapter {
    /**
     * Replaced by the constructor argument. The adapter keeps that same list object rather than a
     * copy, so the caller must pass a non-null list and notify the adapter after changing it.
     */
    ArrayList<AppInfo> apps = new ArrayList<>();
    Context context;
    /**
     * Holds only the most recently inflated row; each holder keeps its own view.
     */
    View view;

    LayoutInflater inflater;

    public AppStoreAdapter(Context context, ArrayList<AppInfo> data) {
        this.context = context;
        apps = data;
        inflater = LayoutInflater.from(context);
    }



    class AppViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        ImageView logoView;

        public AppViewHolder(View v) {
            super(v);
            nameText = (TextView) v.findViewById(R.id.txtName);
            logoView = (ImageView) v.findViewById(R.id.imgLogo);
            // The listener is attached once per holder and reads getAdapterPosition() at click
            // time. A recycled holder therefore opens the link of the row it currently shows, not
            // the row it was created for.
            logoView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(apps.get(getAdapterPosition()).getApplicationLink())));
                    } catch (ActivityNotFoundException e) {
                        // Reached when no installed activity can handle the ACTION_VIEW intent for
                        // the link, so the tap shows this message instead of crashing.
                        Toast.makeText(context, "You don't have Google Play installed",
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            });
        }
    }

    @Override public int getItemCount() {
        return apps.size();
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed on but is unused; every row uses the same layout.
        return createItemView(parent, viewType);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemView is the only source of holders here, and it always
        // returns an AppViewHolder.
        bindAppItem((AppViewHolder) holder, position);
    }

    public void bindAppItem(AppViewHolder holder, int position) {
        holder.nameText.setText(apps.get(position).getApplicationName());

        // Glide shows the appicon placeholder until the icon link loads, then center-crops the
        // bitmap into the ImageView's bounds.
        Glide.with(context)
                .asBitmap()
                .load(apps.get(position).getIconLink())
                .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.appicon))
                .into(holder.logoView);

    }

    public AppViewHolder createItemView(ViewGroup parent, int viewType) {
        view = inflater.inflate(R.layout.list_appstore_main, parent, false);
        return new AppViewHolder(view);
    }

}
