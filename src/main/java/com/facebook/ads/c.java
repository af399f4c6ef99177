package com.facebook.ads;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A view that starts muted and forwards its lifecycle and focus events to d.
 */
public final class c extends e {
    private com.facebook.ads.internal.p.b d;

    public c(Context context) {
        super(context);
        // d is still null while super(...) runs, so any override reached from there skips d
        // through the null checks below.
        this.d = new com.facebook.ads.internal.p.b(context, this);
        k();
    }

    public c(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.d = new com.facebook.ads.internal.p.b(context, this);
        k();
    }

    public c(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.d = new com.facebook.ads.internal.p.b(context, this);
        k();
    }

    @TargetApi(21)
    public c(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        this.d = new com.facebook.ads.internal.p.b(context, this);
        k();
    }

    /**
     * Every constructor calls this, so each instance starts at volume 0.
     */
    private void k() {
        setVolume(0.0f);
    }

    protected void a() {
        super.a();
        if (this.d != null) {
            this.d.a();
        }
    }

    public void b() {
        super.b();
        // Returning true consumes every touch, so after b() the view's own onTouchEvent no longer
        // runs.
        setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        if (this.d != null) {
            this.d.b();
        }
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.d != null) {
            this.d.c();
        }
    }

    /**
     * d is notified before super detaches. In attach, d is notified after super.
     */
    protected void onDetachedFromWindow() {
        if (this.d != null) {
            this.d.d();
        }
        super.onDetachedFromWindow();
    }

    protected void onVisibilityChanged(View view, int i) {
        super.onVisibilityChanged(view, i);
        if (this.d != null) {
            this.d.e();
        }
    }

    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        if (this.d != null) {
            this.d.f();
        }
    }

    protected void setNativeAd(f fVar) {
        super.setNativeAd(fVar);
        if (this.d != null) {
            // fVar.f() is passed twice: once directly, and once held weakly inside a.
            this.d.a(fVar.f(), new a(fVar.f()));
        }
    }

    // Holds the target weakly so the callback does not keep it alive
    private static class a implements com.facebook.ads.internal.p.b.a {
        private WeakReference<com.facebook.ads.internal.p.d> a;

        a(com.facebook.ads.internal.p.d target) {
            this.a = new WeakReference<>(target);
        }

        @Override
        public void a(boolean z) {
            // Once the target has been collected, calls are dropped. The second argument is always
            // false.
            com.facebook.ads.internal.p.d target = this.a.get();
            if (target != null) {
                target.a(z, false);
            }
        }
    }
}
