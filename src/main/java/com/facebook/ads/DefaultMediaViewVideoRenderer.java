package com.facebook.ads;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A view that starts muted and forwards its lifecycle and focus events to its helper.
 */
public final class DefaultMediaViewVideoRenderer extends MediaViewVideoRenderer {
    private com.facebook.ads.internal.p.b helper;

    public DefaultMediaViewVideoRenderer(Context context) {
        super(context);
        // helper is still null while super(...) runs, so any override reached from there skips it
        // through the null checks below.
        this.helper = new com.facebook.ads.internal.p.b(context, this);
        mute();
    }

    public DefaultMediaViewVideoRenderer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.helper = new com.facebook.ads.internal.p.b(context, this);
        mute();
    }

    public DefaultMediaViewVideoRenderer(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.helper = new com.facebook.ads.internal.p.b(context, this);
        mute();
    }

    @TargetApi(21)
    public DefaultMediaViewVideoRenderer(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        this.helper = new com.facebook.ads.internal.p.b(context, this);
        mute();
    }

    /**
     * Every constructor calls this, so each instance starts at volume 0.
     */
    private void mute() {
        setVolume(0.0f);
    }

    protected void a() {
        super.a();
        if (this.helper != null) {
            this.helper.a();
        }
    }

    public void onPrepared() {
        super.onPrepared();
        // Returning true consumes every touch, so after onPrepared() the view's own onTouchEvent no longer
        // runs.
        setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        if (this.helper != null) {
            this.helper.b();
        }
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.helper != null) {
            this.helper.c();
        }
    }

    /**
     * helper is notified before super detaches. In attach, helper is notified after super.
     */
    protected void onDetachedFromWindow() {
        if (this.helper != null) {
            this.helper.d();
        }
        super.onDetachedFromWindow();
    }

    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (this.helper != null) {
            this.helper.e();
        }
    }

    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (this.helper != null) {
            this.helper.f();
        }
    }

    protected void setNativeAd(NativeAd nativeAd) {
        super.setNativeAd(nativeAd);
        if (this.helper != null) {
            // nativeAd.f() is passed twice: once directly, and once held weakly in the callback.
            this.helper.a(nativeAd.f(), new WeakTargetCallback(nativeAd.f()));
        }
    }

    // Holds the target weakly so the callback does not keep it alive
    private static class WeakTargetCallback implements com.facebook.ads.internal.p.b.a {
        private WeakReference<com.facebook.ads.internal.p.d> targetRef;

        WeakTargetCallback(com.facebook.ads.internal.p.d target) {
            this.targetRef = new WeakReference<>(target);
        }

        @Override
        public void a(boolean state) {
            // Once the target has been collected, calls are dropped. The second argument is always
            // false.
            com.facebook.ads.internal.p.d target = this.targetRef.get();
            if (target != null) {
                target.a(state, false);
            }
        }
    }
}
