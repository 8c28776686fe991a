/*
 * Floating rounded frame that the user drags within its parent. A drag starts on down, where the
 * touch offset and moved distances are captured. It follows the finger on move, clamped between
 * edgeMargin and maxX/maxY. On up it snaps horizontally to one side. If the finger travelled
 * farther than the touch slop, the gesture is kept from the children.
 */
package com.tordatec.gg.qq.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SplashZoomOutLayout extends FrameLayout {
    /**
     * Difference between the view's position and the finger's raw screen point at down, so the
     * grab point stays under the finger.
     */
    public float touchOffsetX;
    public float touchOffsetY;
    /**
     * Largest allowed x and y keeping the right and bottom edges edgeMargin inside the parent;
     * both are 0 until the posted runnable runs.
     */
    public int maxX;
    public int maxY;
    public int edgeMargin;
    public final int touchSlop;
    /**
     * Movement summed over each axis since the last down, compared with touchSlop on up.
     */
    public float moveDistanceX;
    public float moveDistanceY;

    public SplashZoomOutLayout(Context context, int edgeMargin) {
        super(context);
        final GradientDrawable drawable = new GradientDrawable();
        // The corner radius is in pixels; clipping to the outline on API 21 and up trims children
        // to these rounded corners.
        drawable.setCornerRadius(10);
        this.setBackgroundDrawable(drawable);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.setClipToOutline(true);
        }
        this.edgeMargin = edgeMargin;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Deferred with post so the sizes are read on a later message, once parent and view have
        // been laid out.
        post(new Runnable() {
            @Override
            public void run() {
                View parentView = (View) getParent();
                if (null == parentView) {
                    return;
                }
                int parentWidth = parentView.getWidth();
                int parentHeight = parentView.getHeight();
                maxY = parentHeight - getHeight() - edgeMargin;
                maxX = parentWidth - getWidth() - edgeMargin;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = getX() - ev.getRawX();
                touchOffsetY = getY() - ev.getRawY();
                moveDistanceX = 0;
                moveDistanceY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                //这两个就是x和y的最终坐标
                float x = touchOffsetX + ev.getRawX();
                float y = touchOffsetY + ev.getRawY();
                // Measured before clamping, so pushing against an edge still counts as movement.
                moveDistanceX += Math.abs(x - getX());
                moveDistanceY += Math.abs(y - getY());
                //控制不越出屏幕
                if (x < edgeMargin) {
                    x = edgeMargin;
                } else if (x > maxX) {
                    x = maxX;
                }
                if (y < edgeMargin) {
                    y = edgeMargin;
                } else if (y > maxY) {
                    y = maxY;
                }
                //设置最终位置
                animate().x(x).y(y).setDuration(0).start();
                break;
            case MotionEvent.ACTION_UP:
                {
                    //“松手悬停”效果
                    final float endX = 2 * (touchOffsetX + ev.getRawX());
                    final float snapX = endX > maxX ? maxX : edgeMargin;
                    animate().x(snapX).setDuration(0).start();
                    // Returning true makes the children get a cancel, so a drag is not taken as a
                    // click, while a short tap falls through to the default handling.
                    if (moveDistanceX > touchSlop || moveDistanceY > touchSlop) {
                        return true;
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
