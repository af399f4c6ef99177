package com.di.change5001000.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * The part the image and text stickers share. The view covers the whole sticker layer and draws
 * its picture through a matrix, centred at first. A touch on the picture brings the view to the
 * front of its layer, selects it and drags it.
 * In edit mode a frame shows, with a delete handle at the top-left corner and a scale/rotate
 * handle at the bottom-right one, which scales and turns the picture about its centre. A touch
 * that misses the picture and its handles is left to the views below.
 */
abstract class StickerView extends View {

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int SCALE_ROTATE = 2;

    private final Matrix matrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    private Bitmap bitmap;
    private boolean placed;
    private boolean inEdit;
    private int mode = NONE;
    private float lastX, lastY;

    StickerView(Context context) {
        super(context);
        handleRadius = 14 * getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(handleRadius / 7);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * A touch landed on the delete handle.
     */
    abstract void onDeleteTouched();

    /**
     * A touch landed on the picture.
     */
    abstract void onPictureTouched();

    /**
     * A null picture draws nothing and takes no touch.
     */
    void setPicture(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        placeAtCentre();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        placeAtCentre();
    }

    /**
     * Once the view has a size, centres the picture, shrunk if needed so that it and its handles
     * fit in the view.
     */
    private void placeAtCentre() {
        if (placed || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min(1, Math.min((getWidth() - 2 * handleRadius) / bitmap.getWidth(),
                (getHeight() - 2 * handleRadius) / bitmap.getHeight()));
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - scale * bitmap.getWidth()) / 2,
                (getHeight() - scale * bitmap.getHeight()) / 2);
        placed = true;
    }

    /**
     * The picture's corners on the view, as x, y pairs: top-left, top-right, bottom-right,
     * bottom-left.
     */
    private float[] corners() {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    private boolean onPicture(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= bitmap.getWidth()
                && point[1] >= 0 && point[1] <= bitmap.getHeight();
    }

    private boolean nearPoint(float x, float y, float pointX, float pointY) {
        return Math.hypot(x - pointX, y - pointY) <= handleRadius * 1.5;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (!inEdit) {
            return;
        }
        float[] c = corners();
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], linePaint);
        }
        float m = handleRadius / 2.5f;
        // Delete handle: a red circle with an x.
        fillPaint.setColor(Color.RED);
        canvas.drawCircle(c[0], c[1], handleRadius, fillPaint);
        canvas.drawLine(c[0] - m, c[1] - m, c[0] + m, c[1] + m, linePaint);
        canvas.drawLine(c[0] - m, c[1] + m, c[0] + m, c[1] - m, linePaint);
        // Scale/rotate handle: a blue circle with an arrow pointing out of the corner.
        fillPaint.setColor(Color.BLUE);
        canvas.drawCircle(c[4], c[5], handleRadius, fillPaint);
        canvas.drawLine(c[4] - m, c[5] - m, c[4] + m, c[5] + m, linePaint);
        canvas.drawLine(c[4] + m, c[5] + m, c[4], c[5] + m, linePaint);
        canvas.drawLine(c[4] + m, c[5] + m, c[4] + m, c[5], linePaint);
    }

    /**
     * Returns false for a touch that starts off the picture and its handles, so the views below
     * get it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                if (inEdit && nearPoint(x, y, c[0], c[1])) {
                    onDeleteTouched();
                    return true;
                }
                if (inEdit && nearPoint(x, y, c[4], c[5])) {
                    mode = SCALE_ROTATE;
                } else if (onPicture(x, y)) {
                    mode = DRAG;
                    bringToFront();
                    onPictureTouched();
                } else {
                    return false;
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE_ROTATE) {
                    float[] centre = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    matrix.mapPoints(centre);
                    double lastDistance = Math.hypot(lastX - centre[0], lastY - centre[1]);
                    double distance = Math.hypot(x - centre[0], y - centre[1]);
                    // A finger at the centre would shrink the picture to nothing, so the move
                    // waits until it is back out of the handle's radius.
                    if (distance <= handleRadius || lastDistance == 0) {
                        return true;
                    }
                    float scale = (float) (distance / lastDistance);
                    float degrees = (float) Math.toDegrees(Math.atan2(y - centre[1], x - centre[0])
                            - Math.atan2(lastY - centre[1], lastX - centre[0]));
                    matrix.postScale(scale, scale, centre[0], centre[1]);
                    matrix.postRotate(degrees, centre[0], centre[1]);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
            default:
                return true;
        }
    }
}
