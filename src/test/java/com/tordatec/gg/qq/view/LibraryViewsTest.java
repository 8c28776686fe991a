package com.tordatec.gg.qq.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.branofen.privacymethodhooker.DataBinderMapperImpl;
import com.tordatec.gg.qq.util.SplashZoomOutLayout;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import popup.ValueChecks;

@RunWith(RobolectricTestRunner.class)
public class LibraryViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void splashZoomOutDragStaysWithinMargins() {
        SplashZoomOutLayout layout = new SplashZoomOutLayout(context, 20);
        layout.maxX = 500;
        layout.maxY = 900;
        long now = SystemClock.uptimeMillis();
        layout.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        layout.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, -400, 5000, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20f, layout.getX(), 0f);
        assertEquals(900f, layout.getY(), 0f);
        assertTrue(layout.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 400, 300, 0)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(500f, layout.getX(), 0f);
    }

    @Test
    public void oneshotImageShowsCentredStrip() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(100, 2000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        OneshotImageView view = new OneshotImageView(context);
        view.regionDecoder = BitmapRegionDecoder.newInstance(png.toByteArray(), 0, png.size(), false);
        view.decodeOptions = new BitmapFactory.Options();
        view.regionRect = new Rect();
        view.imageWidth = 100;
        view.imageHeight = 2000;
        view.enabled = true;
        view.onSizeChanged(100, 800, 0, 0);
        assertEquals(new Rect(0, 600, 100, 1400), view.regionRect);
        assertEquals(800, view.bitmap.getHeight());
        view.onDetachedFromWindow();
        assertNull(view.getDrawable());
        view.onSizeChanged(100, 400, 100, 800);
        assertNull(view.bitmap);
    }

    @Test
    public void fullScreenVideoFillsGivenSize() {
        FullScreenVideoView view = new FullScreenVideoView(context);
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
        assertEquals(300, view.getMeasuredWidth());
        assertEquals(500, view.getMeasuredHeight());
        view.measure(0, 0);
        assertEquals(0, view.getMeasuredWidth());
    }

    @Test
    public void valueChecksBounds() {
        assertTrue(ValueChecks.isValidAngle(0) && ValueChecks.isValidAngle(360));
        assertFalse(ValueChecks.isValidAngle(-1) || ValueChecks.isValidAngle(361));
        assertTrue(ValueChecks.isErrorCode(-11) && ValueChecks.isErrorCode(-18));
        assertFalse(ValueChecks.isErrorCode(-10) || ValueChecks.isErrorCode(-19));
    }

    @Test
    public void dataBinderMapperLookups() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        assertEquals(0, mapper.getLayoutId(null));
        assertEquals(0, mapper.getLayoutId("layout/unknown_0"));
        assertEquals("_all", mapper.convertBrIdToString(0));
        assertNull(mapper.convertBrIdToString(7));
        assertNull(mapper.getDataBinder(null, new View[0], 1));
        assertEquals(com.android.databinding.library.baseAdapters.DataBinderMapperImpl.class,
                mapper.collectDependencies().get(0).getClass());
    }
}
