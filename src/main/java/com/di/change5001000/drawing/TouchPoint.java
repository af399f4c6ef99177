/*
 * Stores one fixed touch position and draws an animation frame there. drawFrame reads the static
 * DrawView.animFrame to choose among EditActivity's four magic bitmaps and advances it 0→1→2→3→0.
 * Consecutive points in one onDraw pass therefore show successive frames.
 */
package com.di.change5001000.drawing;

import android.graphics.Canvas;

import com.di.change5001000.Activities.EditActivity;

public class TouchPoint {
    public final float posX;
    public final float posY;

    public TouchPoint(float x, float y) {
        posX = x;
        posY = y;
    }

    public float getX() {
        return posX;
    }

    public float getY() {
        return posY;
    }

    /**
     * run() executes the runnable on the calling thread, so each call blocks the drawing thread
     * for about time milliseconds.
     */
    public void sleepFor(final int time) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(time);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).run();
    }

    public void drawFrame(Canvas canvas) {

        if (DrawView.animFrame == 0) {
            DrawView.animFrame = 1;
            // The bitmap's top-left corner is placed at the touch point, not centered on it.
            canvas.drawBitmap(EditActivity.magicBitmap1,
                    getX(), getY(), null);
            sleepFor(10);
        } else if (DrawView.animFrame == 1) {
            DrawView.animFrame = 2;
            sleepFor(10);
            canvas.drawBitmap(EditActivity.magicBitmap2,
                    getX(), getY(), null);
        } else if (DrawView.animFrame == 2) {
            DrawView.animFrame = 3;
            sleepFor(10);
            canvas.drawBitmap(EditActivity.magicBitmap3,
                    getX(), getY(), null);
        } else if (DrawView.animFrame == 3) {
            DrawView.animFrame = 0;
            sleepFor(10);
            canvas.drawBitmap(EditActivity.magicBitmap4,
                    getX(), getY(), null);
        } else {
            // Reached only if animFrame holds a value outside 0 to 3; nothing is drawn for this
            // point.
            System.gc();
        }
    }

    @Override
    public String toString() {
        return posX + ", " + posY + ", ";
    }
}
