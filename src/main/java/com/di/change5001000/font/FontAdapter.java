/*
 * Shows a list of fonts, each row's TextView set to the typeface loaded from the asset path at its
 * position. getView inflates listitem_fontstyle only for new views and caches the label in a
 * FontHolder tag for recycled ones.
 */
package com.di.change5001000.font;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.di.change5001000.R;

import java.util.ArrayList;

public class FontAdapter extends BaseAdapter {

    private final ArrayList<String> fonts;
    private Context context;

    public FontAdapter(Context context,ArrayList<String> values){
        this.context = context;
        this.fonts = values;
    }

    @Override public int getCount() {
        return fonts.size();
    }

    @Override public Object getItem(int position) {
        // Returns null, and getItemId returns 0 for every row, so callers must map clicks by
        // position.
        return null;
    }

    @Override public long getItemId(int position) {
        return 0;
    }



    @Override public View getView(int position, View convertView, ViewGroup parent) {
        FontHolder holder;
        if (convertView == null) {
            // The context must be an Activity, or this cast throws ClassCastException.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            convertView = inflater.inflate(R.layout.listitem_fontstyle, parent, false);
            holder = new FontHolder();
            holder.label = (TextView) convertView.findViewById(R.id.img_grid_item);
            convertView.setTag(holder);
        } else {
            holder = (FontHolder) convertView.getTag();
        }
        // Every bind reads the typeface from assets again, using the list entry as a path relative
        // to the assets folder.
        holder.typeface = Typeface.createFromAsset(context.getAssets(), fonts.get(position));
        holder.label.setTypeface(holder.typeface);
        return convertView;
    }

    static class FontHolder {
        TextView label;
        Typeface typeface;
    }
}
