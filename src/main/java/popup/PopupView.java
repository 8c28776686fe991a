/*
 * Builds the popup's view tree over an activity. captureBackground obtains the root container from
 * AdContainerFactory, and inflateExitDialog and inflateAdContainer inflate the dialog and the ad
 * wrapper. attachViews nests the ad wrapper inside the dialog's ad slot and the dialog inside the
 * root, and bindButtons applies the background colour and the button setup. Settings are only
 * stored by the chained setters and take effect when bindButtons or captureBackground reads them,
 * so they must be set first. Clicks and blurring are handed to PopupManager together with this
 * view.
 */
package popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordatec.popwindow.R;

import d0.AdContainerFactory;
import e0.PopupManager;
import util.DisplayUtil;

public class PopupView {
    public final Context context;
    public final LayoutInflater inflater;
    public final Activity activity;
    /**
     * Wrapper the caller fills with ad content; it is what getAdContainer returns.
     */
    public ViewGroup adContainer;
    public View dialogView;
    public TextView yesButton, noButton;
    public RelativeLayout exitContainer, backView;
    public FrameLayout exitAdContainer;
    /**
     * Set by captureBackground and null until then; attachViews adds the dialog to it.
     */
    public ViewGroup rootContainer;
    public boolean transparentBackground = false;
    public boolean showButtons = true;
    public String firstButtonText = null;
    public View.OnClickListener firstButtonListener = null;
    public String secondButtonText = null;
    public View.OnClickListener secondButtonListener = null;
    public int backgroundColor = Color.parseColor("#bf000000");
    public boolean useBlur = true;


    public PopupView(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.context = null;
    }


    public static PopupView create(Activity activity) {
        return new PopupView(activity);
    }

    /**
     * 广告容器是用来包裹广告view，方便使用
     */
    public PopupView inflateAdContainer() {
        // Inflated without a parent. The found view is cast to RelativeLayout, so the layout must
        // declare ad_container as one.
        View inflate = inflater.inflate(R.layout.ad_container_layout, null);
        adContainer = (RelativeLayout) inflate.findViewById(R.id.ad_container);
        return this;
    }

    /**
     * dialog是包括整个弹出框
     */
    public PopupView inflateExitDialog() {
        dialogView = inflater.inflate(R.layout.exit_dialog_layout, null);
        backView = dialogView.findViewById(R.id.exit_back_view);
        exitContainer = dialogView.findViewById(R.id.exit_container);
        // Starts invisible, and no method of this class makes it visible again.
        exitContainer.setVisibility(View.INVISIBLE);
        exitAdContainer = dialogView.findViewById(R.id.exit_adcontainer);
        yesButton = dialogView.findViewById(R.id.exit_yes);
        noButton = dialogView.findViewById(R.id.exit_no);
        return this;
    }

    /**
     * captureBackground and inflateExitDialog must have run first, since rootContainer and
     * exitAdContainer are used without a null check.
     */
    public PopupView attachViews() {
        if (adContainer == null) {
            // 先把广告容器拿出来
            this.inflateAdContainer();
        }

        // 贴到弹出框内
        ViewGroup.LayoutParams params;
        params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        exitAdContainer.addView(adContainer, params);

        // 贴到黑色背景上
        params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootContainer.addView(dialogView, params);

        return this;
    }

    public void notifyClick(int type) {
        // Both buttons report type 2 here, passing this view so PopupManager can act on it.
        PopupManager.getInstance().handleClick(type, this);
    }

    public void setCancelable(boolean cancelable) {
    }

    public ViewGroup getAdContainer() {
        return this.adContainer;
    }

    public ViewGroup getRootContainer() {
        return this.rootContainer;
    }

    public RelativeLayout getExitContainer() {
        return this.exitContainer;
    }

    public View getDialogView() {
        return this.dialogView;
    }

    public PopupView setTransparentBackground(boolean t) {
        this.transparentBackground = t;
        return this;
    }

    public PopupView setGravity(int g) {
        applyGravity(exitContainer, g);
        return this;
    }

    public PopupView setScale(float scale) {
        applyScale(exitContainer, scale);
        return this;
    }

    /**
     * Adds rules to v's existing layout params, so v must sit in a RelativeLayout. Gravity 0 pins
     * it to the top, 1 centres it and 2 pins it to the bottom, each also centred horizontally; any
     * other value leaves it alone. Rules are only added and never removed, so a second call with a
     * different gravity combines with the first.
     */
    public PopupView applyGravity(ViewGroup v, int gravity) {
        RelativeLayout.LayoutParams lp =
                (RelativeLayout.LayoutParams) v.getLayoutParams();
        switch (gravity) {
            case 0:
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
            case 1:
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
            case 2:
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
            default:
                break;
        }
        return this;
    }

    public PopupView setBackgroundColor(int c) {
        this.backgroundColor = c;
        return this;
    }

    public PopupView setShowButtons(boolean show) {
        this.showButtons = show;
        return this;
    }

    public PopupView setFirstButtonText(String firstButtonText) {
        this.firstButtonText = firstButtonText;
        return this;
    }

    public PopupView setSecondButtonText(String secondButtonText) {
        this.secondButtonText = secondButtonText;
        return this;
    }

    public PopupView setFirstButtonListener(View.OnClickListener firstButtonListener) {
        this.firstButtonListener = firstButtonListener;
        return this;
    }

    public PopupView setSecondButtonListener(View.OnClickListener secondButtonListener) {
        this.secondButtonListener = secondButtonListener;
        return this;
    }


    public PopupView setFirstButtonAction(View.OnClickListener firstButtonListener) {
        this.firstButtonListener = firstButtonListener;
        return this;
    }


    public PopupView setUseBlur(boolean useBlur) {
        this.useBlur = useBlur;
        return this;
    }

    public PopupView applyScale(ViewGroup v, float scale) {
        // Width is the screen width times scale, truncated: a 1080 pixel screen at 0.8 gives 864.
        // Only the width changes; the height stays as the layout set it.
        int width = (int) (DisplayUtil.screenWidth * scale);
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.width = width;
        return this;
    }

    public PopupView bindButtons() {
        // Transparency overwrites the stored colour itself, so backgroundColor stays transparent
        // for any later read.
        if (transparentBackground) {
            backgroundColor = Color.TRANSPARENT;
        }
        backView.setBackgroundColor(backgroundColor);
        if (showButtons) {
            // A null text keeps whatever text the layout gives the button.
            if (firstButtonText != null) {
                yesButton.setText(firstButtonText);
            }
            yesButton.setVisibility(View.VISIBLE);
            // The caller's listener runs first, if one is set, and then the click is reported to
            // PopupManager.
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (firstButtonListener != null)
                        firstButtonListener.onClick(v);
                    notifyClick(2);
                }
            });
        } else {
            yesButton.setVisibility(View.GONE);
        }
        // The second button mirrors the first, using its own text and listener.
        if (showButtons) {
            if (secondButtonText != null) {
                noButton.setText(secondButtonText);
            }
            noButton.setVisibility(View.VISIBLE);
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (secondButtonListener != null)
                        secondButtonListener.onClick(v);
                    notifyClick(2);
                }
            });
        } else {
            noButton.setVisibility(View.GONE);
        }
        return this;
    }

    public PopupView applyBlur(final int id, final double blurRadius, final double downSampling) {
        // Passes exitContainer, together with the id, radius and downsampling, to PopupManager.
        PopupManager.getInstance().applyBlur(id, exitContainer, blurRadius, downSampling);
        return this;
    }

    public PopupView captureBackground() {
        // useBlur must be set before this runs, since it is passed to the factory here.
        rootContainer = AdContainerFactory.captureBackground(this.activity, useBlur);
        return this;
    }
}
