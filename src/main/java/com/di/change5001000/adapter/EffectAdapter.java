/*
 * Supplies the cells of a list of image effects: each cell shows an EffectItem's preview image and
 * name, and the selected entry gets a white bordered background. getView picks a ColorFilters call
 * from the row position alone, so the order of the effects list must match the order of those
 * calls, from reset at 0 to alpha-only at 18. setSelected only stores the index, so the caller
 * must refresh the view for the border to move.
 */
package com.di.change5001000.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.di.change5001000.ColorFilters;
import com.di.change5001000.R;
import com.di.change5001000.model.EffectItem;

import java.util.ArrayList;

public class EffectAdapter extends BaseAdapter {

    Context context;
    ArrayList<EffectItem> effects;
    private LayoutInflater inflater;
    /**
     * Defaults to 0, so the first entry is highlighted until setSelected is called.
     */
    private int selected;

    public EffectAdapter(Context context, ArrayList<EffectItem> effects) {
        this.context = context;
        this.effects = effects;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setSelected(int position) {
        selected = position;
    }

    @Override public int getCount() {
        return effects.size();
    }

    @Override public Object getItem(int position) {
        return effects.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a reused view arrives with the previous row's background, which is
        // why the background is set explicitly in both branches below.
        if (convertView == null) {
            // Inflated with a null parent, so the inflater does not apply the layout parameters of
            // the XML root.
            convertView = inflater.inflate(R.layout.effect_item, null);
        }

        LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.ll_main);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.effect_img);
        TextView name = (TextView) convertView.findViewById(R.id.effect_name);

        if (position == selected) {
            layout.setBackgroundResource(R.drawable.white_rect_border);
        } else {
            // Resource id 0 clears any border left over from a recycled row that was the selected
            // one.
            layout.setBackgroundResource(0);
        }
        int resourceId = effects.get(position).getImageResId();
        String label = effects.get(position).getName();

        // The filter comes from the position, not from the EffectItem. For example, position 2
        // always gets sepia even if the list is reordered, and positions past 18 get no filter
        // call at all.
        if (position == 0) {
            ColorFilters.resetFilter(imageView);
        }
        if (position == 1) {
            ColorFilters.grayscale(imageView);
        }
        if (position == 2) {
            ColorFilters.sepia(imageView);
        }
        if (position == 3) {
            ColorFilters.applyOverexpose(imageView);
        }
        if (position == 4) {
            ColorFilters.applyBrighten(imageView);
        }
        if (position == 5) {
            ColorFilters.applyBloom(imageView);
        }
        if (position == 6) {
            ColorFilters.applyFade(imageView);
        }
        if (position == 7) {
            ColorFilters.applyCool(imageView);
        }
        if (position == 8) {
            ColorFilters.applyWarm(imageView);
        }
        if (position == 9) {
            ColorFilters.applyDawn(imageView);
        }
        if (position == 10) {
            ColorFilters.applyVintageWarm(imageView);
        }
        if (position == 11) {
            ColorFilters.applyGoldenHour(imageView);
        }
        if (position == 12) {
            ColorFilters.applyCoolBlue(imageView);
        }
        if (position == 13) {
            ColorFilters.applyHighKey(imageView);
        }
        if (position == 14) {
            ColorFilters.applyLowKey(imageView);
        }
        if (position == 15) {
            ColorFilters.applyShadowBoost(imageView);
        }
        if (position == 16) {
            ColorFilters.applyInvertedGray(imageView);
        }
        if (position == 17) {
            ColorFilters.applyNight(imageView);
        }
        if (position == 18) {
            ColorFilters.applyAlphaOnly(imageView);
        }

        // The preview bitmap is decoded synchronously from the drawable resource on every bind, on
        // the thread that calls getView.
        imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), resourceId));
        name.setText(label);
        return convertView;
    }
}
