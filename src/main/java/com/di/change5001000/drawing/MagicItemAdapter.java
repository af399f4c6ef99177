/*
 * Fills a list of magic-brush choices given as drawable resource ids, loading each into a cell
 * with Glide and giving the selected index a circular border. setSelected only records the index,
 * so the caller must refresh the list for the border to move.
 */
package com.di.change5001000.drawing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.di.change5001000.R;

import java.util.ArrayList;

public class MagicItemAdapter extends BaseAdapter {

    Context context;
    ArrayList<Integer> items;
    /**
     * imageView and layout are overwritten by every getView call, so they refer only to the most
     * recently bound cell.
     */
    ImageView imageView;
    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first item is bordered before any selection is made.
     */
    int selected;
    private LinearLayout layout;

    public MagicItemAdapter(Context context, ArrayList<Integer> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setSelected(int position) {
        selected = position;
    }

    @Override public int getCount() {
        return items.size();
    }

    @Override public Object getItem(int position) {
        return items.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.magic_item, null);
        }
        layout = (LinearLayout) convertView.findViewById(R.id.ll_main);
        imageView = (ImageView) convertView.findViewById(R.id.img_editing);
        imageView.setClipToOutline(true);
        if (position == selected) {
            layout.setBackgroundResource(R.drawable.crcle_border);
        } else {
            // Clears a border that a recycled cell may still carry from when it showed the
            // selected row.
            layout.setBackgroundResource(0);
        }
        int resourceId = items.get(position);

        Glide.with(context).load(resourceId).into(imageView);
        System.gc();

        return convertView;
    }
}
