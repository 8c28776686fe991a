/*
 * Appends one title-and-content row to the parent layout on each addView call; rows accumulate and
 * are never removed.
 */
package com.tencent.tmgp.yybtestsdk.appearance;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import navigation.ActivityHolder;
import com.tencent.tmgp.yybtestsdk.R;

public class ResultView {
    public LinearLayout parentView;

    public ResultView(LinearLayout parent) {
        this.parentView = parent;
    }

    public void addView(String title, String content) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(ActivityHolder.getCurrentActivity())
                .inflate(R.layout.layout_result_display, null);
        ((TextView)layout.findViewById(R.id.tv_result_view_title)).setText(title + ":");
        ((TextView)layout.findViewById(R.id.tv_result_view_content)).setText(content);
        parentView.addView(layout);
    }

}
