/*
 * Fills a grid with sticker images given as drawable resource ids, using square cells one third of
 * the screen width wide. New cells are sized, padded and tagged with a StickerViewHolder, while
 * recycled cells reuse that holder. On every bind, Glide loads the resource id into the holder's
 * ImageView.
 */
package com.di.change5001000.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.di.change5001000.R;

import java.util.ArrayList;

public class StickerAdapter extends BaseAdapter {

    Context context;
    ArrayList<Integer> stickers;
    private LayoutInflater inflater;

    public StickerAdapter(Context context, ArrayList<Integer> stickers) {
        this.context = context;
        this.stickers = stickers;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override public int getCount() {
        return stickers.size();
    }

    @Override public Object getItem(int position) {
        // Returns the resource id as an Integer, not a view or bitmap.
        return stickers.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        final int screenWidth = displayMetrics.widthPixels;
        StickerViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sticker_item, null);
            holder = new StickerViewHolder();
            // The cells are square, each side a third of the screen width. A 1080-pixel-wide
            // screen gives 360×360 cells, with the 8-pixel padding inside.
            AbsListView.LayoutParams layoutParams =
                    new android.widget.AbsListView.LayoutParams(screenWidth / 3, screenWidth / 3);
            convertView.setLayoutParams(layoutParams);
            convertView.setPadding(8, 8, 8, 8);
            holder.imageView = (ImageView) convertView.findViewById(R.id.img_editing);
            convertView.setTag(holder);
        } else {
            holder = (StickerViewHolder) convertView.getTag();
        }
        int resourceId = stickers.get(position);
        // Glide treats the Integer as a resource id and cancels any earlier load still pending on
        // this recycled ImageView.
        Glide.with(context).load(resourceId).into(holder.imageView);

        System.gc();
        return convertView;
    }

    static class StickerViewHolder {
        ImageView imageView;
    }
}
