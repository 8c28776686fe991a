/*
 * Image view that decodes and shows only a vertically centred band of a large image, as tall as
 * the view, using a BitmapRegionDecoder. The caller must set imageWidth, imageHeight,
 * regionDecoder, decodeOptions and regionRect, then set enabled, before a size change.
 * onSizeChanged does the decode. Detaching frees the bitmap and turns decoding off.
 */
package com.tordatec.gg.qq.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;

public class OneshotImageView extends AppCompatImageView {

    //_ 控件的宽高
    public int viewWidth;
    public int viewHeight;

    //_ 图片的实际宽高
    public int imageWidth;
    public int imageHeight;
    /**
     * Top edge of the decoded band in image pixels, chosen to centre the band vertically.
     */
    public int regionTop;
    public int regionLeft;
    /**
     * Height of the decoded band, the smaller of the image height and the view height.
     */
    public int visibleHeight;

    //_ 核心变量
    public Bitmap bitmap;
    public BitmapRegionDecoder regionDecoder;
    public BitmapFactory.Options decodeOptions;
    public Rect regionRect;

    public boolean enabled = false;

    public OneshotImageView(Context context) {
        super(context);
    }

    //Bitmap垃圾回收
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bitmap != null && !bitmap.isRecycled()) {
            // Recycled on detach, and no longer shown, so a later draw never touches it.
            setImageDrawable(null);
            bitmap.recycle();
            bitmap = null;
        }
        regionDecoder = null;
        decodeOptions = null;
        // Decoding stays off until the decoder and options are set and this is enabled again.
        enabled = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    //Bitmap的局部显示
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Until enabled, the view behaves as a plain image view and nothing is decoded.
        if (!enabled) return;

        viewWidth = w;
        viewHeight = h;

        visibleHeight = imageHeight > viewHeight ? viewHeight : imageHeight;

        regionLeft = 0;
        // With imageHeight 2000 and a view 800 tall, the band is 800 high from y 600 to 1400. With
        // an image 500 tall, the whole image is used from y 0.
        regionTop = (imageHeight - visibleHeight) / 2;
        //y1 此矩形顶部的Y坐标
        //y2 此矩形下端的Y坐标
        regionRect.set(regionLeft, regionTop, regionLeft + imageWidth, regionTop + visibleHeight);
        // The band covers the full imageWidth, so its horizontal fit is left to the image view's
        // scale type.
        bitmap = regionDecoder.decodeRegion(regionRect, decodeOptions);
        setImageBitmap(bitmap);
    }
}
