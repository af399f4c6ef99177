/* Stand-in for the Facebook Audience Network SDK's MediaViewVideoRenderer, the superclass of DefaultMediaViewVideoRenderer. */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A view that would play a native ad's video; with no ads it shows nothing.
 */
public class MediaViewVideoRenderer extends FrameLayout {

    public MediaViewVideoRenderer(Context context) {
        super(context);
    }

    public MediaViewVideoRenderer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MediaViewVideoRenderer(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public MediaViewVideoRenderer(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    public void setVolume(float volume) {
    }

    protected void a() {
    }

    public void onPrepared() {
    }

    protected void setNativeAd(NativeAd nativeAd) {
    }
}
