/*
 * Banner page holder that shows a native express ad in container, which must be assigned before
 * updateUI runs.
 */
package com.tordatec.gg.qq.nativeExpressAsConvenientBanner;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.convenientbanner.holder.Holder;
import com.qq.e.ads.nativ.NativeExpressADView;

public class ADViewHolder extends Holder<NativeExpressADView> {
    public FrameLayout container;
    @Override
    public void updateUI(NativeExpressADView view) {
        //_先移除旧广告
        if(container.getChildCount() > 0
                && container.getChildAt(0) == view){
            return;
        }

        if(container.getChildCount() > 0){
            container.removeAllViews();
        }
        //_移除旧view，填入新广告
        if(view.getParent() != null){
            ((ViewGroup)view.getParent()).removeView(view);
        }

        container.addView(view);
        //调用render方法后sdk才会开始展示广告
        view.render();
    }
}
