/*
 * Collects popup settings through chained setters, then builds the popup through a single
 * PopupView created for the activity. show and showWithButtons copy the settings onto that view.
 * createView then runs the view's steps in a fixed order and returns its ad container. Half a
 * second later, the exit container is blurred under the given id.
 */
package popup;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

public class PopupBuilder {
    public final Activity activity;
    public final PopupView popupView;
    public boolean transparentBackground = false;
    public int gravity;
    public float scale;
    public boolean showButtons = true;
    public String firstButtonText = null;
    public View.OnClickListener firstButtonListener = null;
    public String secondButtonText = null;
    public View.OnClickListener secondButtonListener = null;
    public int backgroundColor = Color.parseColor("#bf000000");
    public double blurRadius = 8; //模糊半径
    public double downSampling = 2; //降采样率
    public boolean useBlur = true;


    /**
     * Gravity 1 maps to centred in parent in PopupView.applyGravity, and scale 1 makes the popup
     * as wide as the screen.
     */
    public PopupBuilder(Activity activity) {
        this.gravity = 1;
        this.scale = 1;
        this.activity = activity;
        popupView = PopupView.create(activity);
    }

    /**
     * captureBackground must come before attachViews, which adds the dialog to rootContainer.
     * inflateExitDialog must come before setGravity and setScale, which change exitContainer's
     * layout params. bindButtons reads the settings that show copied in.
     */
    public ViewGroup createView() {
        // 首先是获取背景
        popupView.captureBackground();
        // 其次是填充dialog
        popupView.inflateExitDialog();
        // 再填充广告容器
        popupView.inflateAdContainer();
        // 最后贴上去
        popupView.attachViews();

        popupView.bindButtons();

        popupView.setGravity(gravity);
        popupView.setScale(scale);
        return popupView.getAdContainer();
    }

    public ViewGroup show(final int id) {
        // The settings must reach the view before createView, because bindButtons and
        // captureBackground read them there.
        popupView.setTransparentBackground(transparentBackground);
        popupView.setShowButtons(showButtons);
        popupView.setBackgroundColor(backgroundColor);
        popupView.setFirstButtonListener(firstButtonListener);
        popupView.setUseBlur(useBlur);
        ViewGroup adview = createView();
        // 延时500ms模糊背景
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                popupView.applyBlur(id, blurRadius, downSampling);
            }
        }, 500);
        return adview;
    }

    public ViewGroup showWithButtons(final int id) {
        popupView.setTransparentBackground(transparentBackground);
        popupView.setShowButtons(showButtons);
        popupView.setBackgroundColor(backgroundColor);
        // Unlike show, this also copies both button texts and the second listener.
        popupView.setFirstButtonText(firstButtonText);
        popupView.setSecondButtonText(secondButtonText);
        popupView.setFirstButtonAction(firstButtonListener);
        popupView.setSecondButtonListener(secondButtonListener);
        popupView.setUseBlur(useBlur);
        ViewGroup adview = createView();
        // 延时500ms模糊背景
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                popupView.applyBlur(id, blurRadius, downSampling);
            }
        }, 500);
        return adview;
    }

    public PopupBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public PopupBuilder setScale(float scale) {
        this.scale = scale;
        return this;
    }

    public PopupBuilder setFirstButtonText(String firstButtonText) {
        this.firstButtonText = firstButtonText;
        return this;
    }

    public PopupBuilder setSecondButtonText(String secondButtonText) {
        this.secondButtonText = secondButtonText;
        return this;
    }

    public PopupBuilder setFirstButtonListener(View.OnClickListener firstButtonListener) {
        this.firstButtonListener = firstButtonListener;
        return this;
    }

    public PopupBuilder setSecondButtonListener(View.OnClickListener secondButtonListener) {
        this.secondButtonListener = secondButtonListener;
        return this;
    }


    /**
     * Writes the same field as setFirstButtonListener, so whichever setter runs last wins.
     */
    public PopupBuilder setFirstButtonAction(View.OnClickListener firstButtonListener) {
        this.firstButtonListener = firstButtonListener;
        return this;
    }
}
