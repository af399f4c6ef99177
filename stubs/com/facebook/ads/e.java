/* Stand-in for the Facebook Audience Network SDK's media view video renderer, the superclass of c. */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A view that would play a native ad's video; with no ads it shows nothing.
 */
public class e extends FrameLayout {

    public e(Context context) {
        super(context);
    }

    public e(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public e(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public e(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
    }

    public void setVolume(float volume) {
    }

    protected void a() {
    }

    public void b() {
    }

    protected void setNativeAd(f nativeAd) {
    }
}
