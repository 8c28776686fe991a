/*
 * Acts on an exit popup that is already built. handleClick takes the popup's root container off
 * its parent. applyBlur finds the screen capture that AdContainerFactory.captureBackground placed
 * in that root, swaps in a blurred, smaller copy, and then reveals exitContainer. blur does its
 * pixel work on a new scaled-down mutable copy, so the bitmap passed in is left unchanged.
 */
package e0;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import d0.AdContainerFactory;
import popup.PopupView;

public class PopupManager {
    private static final PopupManager instance = new PopupManager();

    public static PopupManager getInstance() {
        return instance;
    }

    /**
     * A popup button was pressed: the popup is removed from the screen.
     */
    public void handleClick(int type, PopupView popupView) {
        // A root with no parent is left alone, whether it was already removed or never attached,
        // so a second click does nothing; type is not read.
        ViewGroup root = popupView.getRootContainer();
        if (root != null && root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }

    /**
     * Blurs the captured background when the popup has one, then shows the exit container.
     */
    public void applyBlur(int id, RelativeLayout exitContainer, double radius, double downSampling) {
        // The background is a direct child of the popup's own root, one of exitContainer's ancestors.
        View background = null;
        // Searches upward from exitContainer and stops at the first ancestor that has a tagged
        // child, so each of several stacked popups blurs its own capture. A popup built without
        // blur has no capture and only becomes visible.
        for (ViewParent parent = exitContainer.getParent(); background == null && parent instanceof ViewGroup; parent = parent.getParent()) {
            ViewGroup group = (ViewGroup) parent;
            for (int i = 0; background == null && i < group.getChildCount(); i++) {
                if (AdContainerFactory.BACKGROUND_TAG.equals(group.getChildAt(i).getTag())) background = group.getChildAt(i);
            }
        }
        // The instance checks skip a tagged view that is not an ImageView holding a bitmap.
        if (background instanceof ImageView && ((ImageView) background).getDrawable() instanceof BitmapDrawable) {
            Bitmap capture = ((BitmapDrawable) ((ImageView) background).getDrawable()).getBitmap();
            ((ImageView) background).setImageBitmap(blur(capture, (int) radius, (int) downSampling));
        }
        // Runs whether or not a capture was found and blurred.
        exitContainer.setVisibility(View.VISIBLE);
    }

    /** A box blur of the given radius over the bitmap scaled down by downSampling. */
    public static Bitmap blur(Bitmap source, int radius, int downSampling) {
        // A downSampling of 0 or less counts as 1, and each side is at least one pixel. For
        // example, a 1080x1920 capture with downSampling 2 becomes 540x960.
        int step = Math.max(1, downSampling);
        int w = Math.max(1, source.getWidth() / step);
        int h = Math.max(1, source.getHeight() / step);
        // copy gives a mutable ARGB bitmap, so setPixels can write the result into it.
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        // Reads come from in and writes go to out, so every average uses unblurred neighbours.
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        small.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges. With radius 2, pixel (0,0) averages the 3x3
                // block up to (2,2), which is 9 pixels, while an inner pixel averages 25.
                for (int yy = Math.max(0, y - radius); yy <= Math.min(h - 1, y + radius); yy++) {
                    for (int xx = Math.max(0, x - radius); xx <= Math.min(w - 1, x + radius); xx++) {
                        int p = in[yy * w + xx];
                        // The unsigned shift keeps alpha in 0..255; a signed shift would turn
                        // opaque pixels negative.
                        a += p >>> 24;
                        r += (p >> 16) & 0xFF;
                        g += (p >> 8) & 0xFF;
                        b += p & 0xFF;
                        n++;
                    }
                }
                // Each channel is averaged by integer division, so a red sum of 1000 over 9 pixels
                // gives 111.
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        small.setPixels(out, 0, w, 0, 0, w, h);
        return small;
    }
}
