/*
 * Gates app entry on a stored privacy consent flag. On create it reads the flag. If consent was
 * given earlier it proceeds straight on. Otherwise it shows a dialog whose tip text has two
 * clickable key phrases that open the terms and privacy policy screens. Exit stores false and
 * closes every held activity. Enter stores true and proceeds. Proceeding initialises the gg SDK
 * and routes to the gg splash screen, closing this activity through the navigation callback.
 */
package com.tordatec.privacy;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import permission.CallbackMarker;
import permission.Permission;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tordatec.baselibrary.applications.BaseApplication;
import com.tordatec.gg.application.ApplicationLike_gg;

import widget.CustomDialog;

import util.DisplayUtil;
import util.PreferenceUtil;
import router.RouteNavigator;

import navigation.ActivityHolder;

@Route(path = "/comcayerprivacy/PrivacyMainActivity")
public class PrivacyMainActivity extends AppCompatActivity {


    /**
     * Holds the value read in checkPrivacyAndProceed. It is not updated when the user accepts in
     * the dialog; only the stored preference changes then.
     */
    public boolean privacyAccepted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_main);
        checkPrivacyAndProceed();
    }

    public final void checkPrivacyAndProceed() {
        // The default of false means a first launch, with nothing stored yet, always shows the
        // dialog.
        privacyAccepted = (Boolean) PreferenceUtil.get("sp_privacy", false);

        if(!privacyAccepted){
            showPrivacyDialog();
        }else{
            goToNextActivity();
        }
    }

    public final void showPrivacyDialog() {

        CustomDialog customDialog = new CustomDialog(this);
        TextView tv_privacy_tips = customDialog.findViewById(R.id.tv_privacy_tips);
        TextView btn_exit = customDialog.findViewById(R.id.btn_exit);
        TextView btn_enter = customDialog.findViewById(R.id.btn_enter);
        customDialog.show();

        //处理富文本
        String privacyTips = getResources().getString(com.tordatec.baseconfig.R.string.privacy_tips_zzm);
        String key1 = getResources().getString(R.string.privacy_tips_key1);
        String key2 = getResources().getString(R.string.privacy_tips_key2);

        // indexOf finds only the first occurrence of each key. For example, with tips "Read Terms
        // and Policy" and key1 "Terms", index1 is 5 and the spans cover characters 5 to 10.
        final int index1 = privacyTips.indexOf(key1);
        final int index2 = privacyTips.indexOf(key2);
        //显示富文本
        //设置颜色
        SpannableString spannableString = new SpannableString(privacyTips);
        // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at a span's end join that span.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)),
                index1, index1 + key1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)),
                index2, index2 + key2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //设置字体大小
        spannableString.setSpan(new AbsoluteSizeSpan(18, true),
                index1, index1 + key1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new AbsoluteSizeSpan(18, true),
                index2, index2 + key2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //设置点击
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PrivacyMainActivity.this, TermsActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, index1, index1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PrivacyMainActivity.this, PrivacyPolicyActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, index2, index2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //去除点击后的背景
        tv_privacy_tips.setHighlightColor(Color.TRANSPARENT);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod. The
        // transparent highlight stops a background flash on tap.
        tv_privacy_tips.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privacy_tips.setText(spannableString);


        //重新计算dialog的宽度
        WindowManager.LayoutParams p = customDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Width is 80% of the stored screen width, truncated by the cast. For example, 1080 px
        // gives 864 px.
        p.width = (int) (DisplayUtil.screenWidth * 0.8);    //宽度设置为屏幕的0.8
        customDialog.getWindow().setAttributes(p);     //设置生效

        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                // Storing false keeps the dialog showing on the next launch.
                PreferenceUtil.put("sp_privacy", false);
                ActivityHolder.finishAll();
            }
        });
        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                // Storing true before proceeding makes later launches skip the dialog in
                // checkPrivacyAndProceed.
                PreferenceUtil.put("sp_privacy", true);
                Toast.makeText(PrivacyMainActivity.this, getString(R.string.confirmed), Toast.LENGTH_SHORT).show();
                goToNextActivity();
            }
        });

    }

    /**
     * Carries the permissions tied to this step. on_goToNextActivity, marked as the grant
     * callback, repeats the same body.
     */
    @Permission({
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            "",""
    })
    private void goToNextActivity(){
        ApplicationLike_gg.initGGSdk(BaseApplication.getInstance());
        // finish() is passed as the navigation callback, so this screen closes when the router
        // invokes it and does not stay in the back stack.
        RouteNavigator.navigate("/comcayergg/SplashActivity", postcard -> finish());
    }

    @CallbackMarker //权限申请成功回调
    public void on_goToNextActivity() {
        ApplicationLike_gg.initGGSdk(BaseApplication.getInstance());
        RouteNavigator.navigate("/comcayergg/SplashActivity", postcard -> finish());
    }
}
