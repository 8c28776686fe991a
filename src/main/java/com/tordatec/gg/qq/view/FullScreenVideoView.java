/*
 * VideoView that always fills the space its parent offers, ignoring the video's aspect ratio.
 * Every constructor adds a surface callback that resizes the surface to the view's measured size,
 * so the picture stretches to fill the view.
 */
package com.tordatec.gg.qq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.widget.VideoView;

public class FullScreenVideoView extends VideoView {
    public FullScreenVideoView(Context context) {
        super(context);
        setupSurfaceCallback();
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupSurfaceCallback();
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int styleId) {
        super(context, attrs, styleId);
        setupSurfaceCallback();
    }

    /**
     * getHolder is checked for null before adding the callback.
     */
    public final void setupSurfaceCallback() {
        SurfaceHolder holder = getHolder();
        if (holder == null) {
            return;
        }
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // Keeps the surface buffer matching the view, so frames are scaled to the full
                // measured area.
                holder.setFixedSize(getMeasuredWidth(), getMeasuredHeight());
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    /**
     * 设置 -> 充满
     * 处理VideoView的onMeasure 自己强制全屏
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the offered size for EXACTLY and AT_MOST specs and 0 for
        // UNSPECIFIED, so the video's own size never affects the result.
        final int widthSpec = VideoView.getDefaultSize(0, widthMeasureSpec);
        final int heightSpec = VideoView.getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(widthSpec, heightSpec);
    }
}
