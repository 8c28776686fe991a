package d0;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class AdContainerFactory {
    public static final String BACKGROUND_TAG = "popup_background";

    /**
     * A container over the whole activity for a popup; with useBlur it starts with a capture of
     * the screen behind it (tagged BACKGROUND_TAG), for PopupManager to blur.
     */
    public static ViewGroup captureBackground(Activity activity, boolean useBlur) {
        FrameLayout root = new FrameLayout(activity);
        if (useBlur) {
            View decor = activity.getWindow().getDecorView();
            // Math.max(1, …) is needed because createBitmap rejects a zero size, as it would be
            // before the decor is laid out.
            Bitmap capture = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
            // The capture is taken before the container is added, so it holds only what was behind
            // the popup.
            decor.draw(new Canvas(capture));
            ImageView background = new ImageView(activity);
            background.setTag(BACKGROUND_TAG);
            background.setScaleType(ImageView.ScaleType.FIT_XY);
            background.setImageBitmap(capture);
            root.addView(background, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Added on top of the existing content, so the popup covers the whole activity.
        activity.addContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }
}
