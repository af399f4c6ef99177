/* Stand-in for Glide (its entry point, request manager and request builder in one class). */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.request.RequestOptions;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads a drawable resource, a file or an http(s) link into an ImageView. Resources and files
 * decode at once; a link shows the placeholder and loads through the Volley queue off the main
 * thread.
 */
public class Glide {
    /** The last thing asked for each view, so a late link cannot replace a newer image. */
    private static final Map<ImageView, Object> requested = new WeakHashMap<>();
    private static RequestQueue queue;
    private static Context owner;
    private final Context context;
    private Object model;
    private RequestOptions options = new RequestOptions();

    private Glide(Context context) {
        this.context = context;
    }

    public static Glide with(Context context) {
        return new Glide(context);
    }

    /**
     * Loads as a bitmap, which every load here already does.
     */
    public Glide asBitmap() {
        return this;
    }

    /**
     * A file path or an http(s) link.
     */
    public Glide load(String path) {
        model = path;
        return this;
    }

    /**
     * A drawable resource id.
     */
    public Glide load(Integer resId) {
        model = resId;
        return this;
    }

    public Glide apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    public void into(ImageView view) {
        Object wanted = model;
        requested.put(view, wanted);
        if (options.centerCrop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (wanted instanceof Integer) {
            view.setImageResource((Integer) wanted);
            return;
        }
        String path = (String) wanted;
        if (!path.startsWith("http://") && !path.startsWith("https://")) {
            view.setImageBitmap(BitmapFactory.decodeFile(path));
            return;
        }
        view.setImageResource(options.placeholder);
        Context app = context.getApplicationContext();
        if (queue == null || owner != app) {
            queue = Volley.newRequestQueue(app);
            owner = app;
        }
        queue.add(new ImageRequest(path, bitmap -> {
            if (requested.get(view) == wanted) {
                view.setImageBitmap(bitmap);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, null));
    }
}
