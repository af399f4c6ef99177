/*
 * Collects touch positions and draws an animated sprite at each stored point. onTouch turns a drag
 * move, or a tap (down then up with no move), into a TouchPoint. It appends the point unless it
 * shares an x or y with the last stored point, then reports it to the DrawListener. onDraw asks
 * every stored point to draw itself. The static animFrame is shared with TouchPoint, which
 * advances it on each draw to pick one of four bitmaps, and onTouch resets it to 0.
 */
package com.di.change5001000.drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DrawView extends View implements View.OnTouchListener{
    public static int sharedCounter =0;
    List<TouchPoint> points = new ArrayList<TouchPoint>();
    public TouchPoint lastPoint;
    Paint paint = new Paint();
    int strokeWidth = 30;
    private DrawListener callback;
    /**
     * Frame index from 0 to 3, read and advanced by TouchPoint.drawFrame; because it is static,
     * every DrawView instance shares it.
     */
    public static int animFrame=0;
    String touchMode = "";

    public DrawView(Context context) {
        super(context);
        this.setFocusable(false);
        this.setFocusableInTouchMode(false);
        this.setOnTouchListener(this);
        paint.setAntiAlias(true);
    }

    public void refresh() {
        invalidate();
        System.gc();
    }

    @Override
    public void onDraw(final Canvas canvas) {
        for (TouchPoint point : points) {
            point.drawFrame(canvas);
            Log.d("DrawView", "pointcount: " + points.size());
        }

    }

    /**
     * True from ACTION_DOWN until the first move. An up with no move in between counts as a tap
     * and adds a point at the release position.
     */
    private boolean pendingTap = true;

    int  count =0;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        animFrame=0;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            pendingTap = false;
            animFrame=0;
            Log.d("DrawView", "onTouch222: " + event.getX() + event.getY());
            lastPoint = new TouchPoint(event.getX(), event.getY());
            refresh();
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Log.d("DrawView", "onTouch111: " + event.getX() + event.getY());
            pendingTap = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (pendingTap) {
                Log.d("DrawView", "onTouch: " + event.getX() + event.getY());
                animFrame=0;
                lastPoint = new TouchPoint(event.getX(), event.getY());
                refresh();
                pendingTap = false;
            }
        } else {
            System.gc();
            // Returning false for any other action, such as ACTION_CANCEL, leaves that event
            // unconsumed.
            return false;
        }


        System.gc();

        // lastPoint survives between events, so this block also runs on ACTION_DOWN and on an
        // ACTION_UP after a drag, using the point stored by an earlier event.
        if (lastPoint != null) {
            // skip a point that shares an x or y coordinate with the previous one
            if (points.size() > 0 && ((points.get(points.size()-1).getX()==lastPoint.getX()) ||(points.get(points.size()-1).getY()==lastPoint.getY()))){
            }else{
                points.add(lastPoint);
                refresh();
            }

            // The listener is told about lastPoint even when the shared-coordinate check above
            // kept it out of the list.
            if (callback != null) {
                callback.onPointAdded(lastPoint);
            }
            Log.d("DrawView", "point: " + lastPoint.toString());
        }
        return true;

    }

    public void setCallBack(DrawListener listener){
        callback = listener;
    }

    /**
     * Only the exact string "true" keeps touch handling. Any other value removes the listener, so
     * the view ignores touches.
     */
    public void setIs_touch(String isTouch) {

        touchMode = isTouch;
        if(isTouch.equals("true")){
            this.setOnTouchListener(this);
        }
        else{
            this.setOnTouchListener(null);
        }
    }

    public interface DrawListener{
        public abstract void onPointAdded(TouchPoint point);
    }
}
