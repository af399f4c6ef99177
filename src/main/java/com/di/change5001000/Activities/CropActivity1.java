/*
 * Lets the user pick part of MainActivity.capturedBitmap and makes it the new shared bitmap. The
 * activity hands that bitmap to its nested CropView before the first layout, because onSizeChanged
 * and onDraw read it with no null check. CropView keeps two rectangles in view pixels: imageRect,
 * where the fitted bitmap is drawn, and frame, the crop. Touches change frame only within
 * imageRect. crop() maps frame back to bitmap pixels, and the done button passes that result on to
 * EditActivity.
 */
package com.di.change5001000.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.di.change5001000.R;

/**
 * Crops MainActivity.capturedBitmap to a frame chosen by touch, stores the result back in
 * MainActivity.capturedBitmap and opens EditActivity.
 */
public class CropActivity1 extends Activity implements View.OnClickListener {
    private ImageView backButton, doneButton;
    private CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        doneButton = (ImageView) findViewById(R.id.done);
        doneButton.setOnClickListener(this);
        cropView = (CropView) findViewById(R.id.crop_view);
        // Runs in onCreate, before any layout pass, so the bitmap is in place when onSizeChanged
        // first runs; a null shared bitmap would fail there.
        cropView.setBitmap(MainActivity.capturedBitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.done:
                // The cropped copy replaces the shared bitmap before EditActivity starts.
                MainActivity.capturedBitmap = cropView.crop();
                startActivity(new Intent(this, EditActivity.class));
                // Finishing removes this screen from the back stack, so Back from EditActivity
                // skips it.
                finish();
                break;
        }
    }

    /**
     * Shows the bitmap fitted and centred in the view, with a frame that starts on the whole
     * picture. Dragging near a corner moves that corner, dragging inside the frame moves it; the
     * frame stays on the picture.
     */
    public static class CropView extends View {
        private Bitmap bitmap;
        private final RectF imageRect = new RectF();
        private final RectF frame = new RectF();
        private final Paint framePaint = new Paint();
        // Reach of a corner and smallest frame side, in pixels.
        private final float grab;
        /**
         * Edge flags name the sides the current drag moves; moving marks a drag of the whole
         * frame. ACTION_DOWN sets them all.
         */
        private boolean left, top, right, bottom, moving;
        private float lastX, lastY;

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            // 24 dp in pixels, e.g. 48 at density 2; this is also the smallest side length the
            // frame can have.
            grab = 24 * getResources().getDisplayMetrics().density;
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(4);
            framePaint.setColor(Color.WHITE);
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // The smaller ratio fits the whole bitmap. For example, a 1080x1920 view and a
            // 4000x3000 bitmap give 0.27 over 0.64, a 1080x810 picture and imageRect.top = (1920 -
            // 810) / 2 = 555.
            float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
            float width = bitmap.getWidth() * scale;
            float height = bitmap.getHeight() * scale;
            imageRect.set((w - width) / 2, (h - height) / 2, (w + width) / 2, (h + height) / 2);
            // Each size change resets the frame to the whole picture, dropping any earlier choice.
            frame.set(imageRect);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, null, imageRect, null);
            canvas.drawRect(frame, framePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    left = Math.abs(x - frame.left) < grab;
                    // Right is tested only if left missed, so on a frame narrower than 2 * grab
                    // the left edge wins; top beats bottom the same way.
                    right = !left && Math.abs(x - frame.right) < grab;
                    top = Math.abs(y - frame.top) < grab;
                    bottom = !top && Math.abs(y - frame.bottom) < grab;
                    // Only a corner resizes; anywhere else inside the frame moves it.
                    if (!(left || right) || !(top || bottom)) {
                        left = right = top = bottom = false;
                    }
                    // With no corner held, only a touch inside the frame moves it; a touch outside
                    // does nothing.
                    moving = !left && !right && frame.contains(x, y);
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (moving) {
                        // Each delta is clamped so the frame stays on the picture: if frame.left
                        // is 10 px right of imageRect.left, a drag of -30 moves it by only -10.
                        frame.offset(
                                Math.max(imageRect.left - frame.left, Math.min(x - lastX, imageRect.right - frame.right)),
                                Math.max(imageRect.top - frame.top, Math.min(y - lastY, imageRect.bottom - frame.bottom)));
                    }
                    if (left) {
                        // Stays between the picture's left edge and frame.right - grab, so the
                        // frame keeps at least grab in width.
                        frame.left = Math.max(imageRect.left, Math.min(x, frame.right - grab));
                    }
                    if (right) {
                        frame.right = Math.min(imageRect.right, Math.max(x, frame.left + grab));
                    }
                    if (top) {
                        frame.top = Math.max(imageRect.top, Math.min(y, frame.bottom - grab));
                    }
                    if (bottom) {
                        frame.bottom = Math.min(imageRect.bottom, Math.max(y, frame.top + grab));
                    }
                    invalidate();
                    break;
            }
            // Also recorded on ACTION_DOWN, so the first move is measured from the touch-down
            // point.
            lastX = x;
            lastY = y;
            // Claiming every event keeps the move events of the gesture coming to this view.
            return true;
        }

        /**
         * Maps the frame from view to bitmap coordinates and returns that part of the bitmap.
         */
        public Bitmap crop() {
            // Bitmap pixels per view pixel. One factor serves both axes because imageRect kept the
            // bitmap's aspect ratio, e.g. 4000 / 1080 ≈ 3.7.
            float scale = bitmap.getWidth() / imageRect.width();
            int x = Math.round((frame.left - imageRect.left) * scale);
            int y = Math.round((frame.top - imageRect.top) * scale);
            // Clamps the size to what is left of the bitmap after x, so rounding cannot carry the
            // crop past the edge; createBitmap throws on an out-of-range area.
            int width = Math.min(Math.round(frame.width() * scale), bitmap.getWidth() - x);
            int height = Math.min(Math.round(frame.height() * scale), bitmap.getHeight() - y);
            return Bitmap.createBitmap(bitmap, x, y, width, height);
        }
    }
}
