/* Stand-in for Glide (its entry point, request manager and request builder in one class). */
package com.b.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.a.a.a.n;
import com.android.volley.toolbox.ImageRequest;
import com.b.a.g.e;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads a drawable resource, a file or an http(s) link into an ImageView. Resources and files
 * decode at once; a link shows the placeholder and loads through the Volley queue off the main
 * thread.
 */
public class c_2 {
    /** The last thing asked for each view, so a late link cannot replace a newer image. */
    private static final Map<ImageView, Object> requested = new WeakHashMap<>();
    private final Context context;
    private Object model;
    private e options = new e();

    private c_2(Context context) {
        this.context = context;
    }

    public static c_2 a(Activity activity) {
        return new c_2(activity);
    }

    public static c_2 b(Context context) {
        return new c_2(context);
    }

    /**
     * Loads as a bitmap, which every load here already does.
     */
    public c_2 f() {
        return this;
    }

    /**
     * A file path or an http(s) link.
     */
    public c_2 a(String path) {
        model = path;
        return this;
    }

    /**
     * A drawable resource id.
     */
    public c_2 a(Integer resId) {
        model = resId;
        return this;
    }

    public c_2 a(e options) {
        this.options = options;
        return this;
    }

    public void a(ImageView view) {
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
        n.a(context).a(new ImageRequest(path, bitmap -> {
            if (requested.get(view) == wanted) {
                view.setImageBitmap(bitmap);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, null));
    }
}
