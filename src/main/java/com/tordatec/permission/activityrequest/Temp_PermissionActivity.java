/*
 * Runs one runtime-permission request that other code has staged in PermissionRequester.holder,
 * and reports the outcome through the request's PermissionCallback. onCreate finds which
 * permissions are still missing. It then either answers at once, shows an explanation dialog whose
 * confirm button starts the system request, or shows a denied notice when the stored flag for the
 * request key is false. onRequestPermissionsResult stores a state per permission in PreferenceUtil
 * and either reports success or falls back to the denied notice. Paths that call the callback also
 * call PermissionRequester.clearState and then finish the activity.
 */
package com.tordatec.permission.activityrequest;

import permission.PermissionCallback;
import permission.PermissionDialog;
import permission.PermissionRequester;
import permission.RequestBean;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tordatec.permission.R;

import java.util.ArrayList;

import util.DisplayUtil;
import util.PreferenceUtil;

public class Temp_PermissionActivity extends AppCompatActivity {

    public static String TAG = ("----" + Temp_PermissionActivity.class.getSimpleName());
    /**
     * Copied from the shared holder in onCreate; its key names a stored boolean, read with default
     * true, that picks the request dialog or the denied notice.
     */
    public RequestBean mRequestBean;
    public PermissionCallback permissionCallback;

    /**
     * Cancel stores false under the request key, so the next launch for that key goes straight to
     * the denied notice; it then reports denial and closes. Confirm passes the array to the system
     * prompt and leaves the activity open for onRequestPermissionsResult.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void showRequestDialog(final String[] permisArr) {
        ArrayList<String> permissionArr = new ArrayList();
        for (int i = 0; i < permisArr.length; i++) {
            permissionArr.add(permisArr[i]);
        }
        String permNameList = PermissionRequester.formatPermissions(permissionArr);
        StringBuilder sb = new StringBuilder();
        sb.append("完整运行需要如下的权限:\n\n");
        sb.append(permNameList);
        final String tips = sb.toString();
        final PermissionDialog dialog = new PermissionDialog(this);
        TextView tv_note = dialog.findViewById(R.id.tv_note);
        tv_note.setText("权限申请说明");
        final TextView tv = dialog.findViewById(R.id.tv_permission_tips);
        TextView btn_cancel = dialog.findViewById(R.id.btn_cancel);
        TextView btn_go_setting = dialog.findViewById(R.id.btn_go_setting);
        dialog.show();
        tv.setHighlightColor(Color.TRANSPARENT);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(tips);
        // dialog takes 80% of the screen width
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // With a screenWidth of 1080 this gives 864; the int cast drops any fraction.
        params.width = (int) (DisplayUtil.screenWidth * 0.8d);
        dialog.getWindow().setAttributes(params);
        View.OnClickListener w = new View.OnClickListener() {
            public void onClick(View view) {
                PreferenceUtil.put(mRequestBean.key, false);
                permissionCallback.onDenied();
                dialog.dismiss();
                PermissionRequester.clearState(Temp_PermissionActivity.this.getApplicationContext());
                Temp_PermissionActivity.this.finish();
            }
        };
        btn_cancel.setOnClickListener(w);
        View.OnClickListener w2 = new View.OnClickListener() {
            public void onClick(View view) {
                // Request code 777 must match the check in onRequestPermissionsResult, which
                // finishes without any callback for other codes.
                Temp_PermissionActivity.this.requestPermissions(permisArr, 777);
                dialog.dismiss();
            }
        };
        btn_go_setting.setOnClickListener(w2);
    }

    /**
     * Notice-only dialog: the settings button is hidden and the single button reports denial,
     * clears the shared state and closes. Unlike cancel in the request dialog, it leaves the
     * stored flag unchanged.
     */
    public final void showDeniedDialog(final ArrayList<String> dd_permissionList) {
        StringBuilder sb = new StringBuilder();
        sb.append("此功能需要如下的权限:\n\n");
        sb.append(PermissionRequester.formatPermissions(dd_permissionList));
        sb.append("\n\n");
        sb.append("您还没有申请上述权限,若需要上述功能请到手机设置里开启后使用！");
        String dd_tips = sb.toString();
        final PermissionDialog dialog = new PermissionDialog(this);
        final TextView tv = dialog.findViewById(R.id.tv_permission_tips);
        final TextView btn_cancel = dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setText("知道了");
        dialog.findViewById(R.id.btn_go_setting).setVisibility(View.GONE);
        dialog.show();
        tv.setHighlightColor(Color.TRANSPARENT);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(dd_tips);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (DisplayUtil.screenWidth * 0.8d);
        dialog.getWindow().setAttributes(params);
        View.OnClickListener w = new View.OnClickListener() {
            public void onClick(View view) {
                permissionCallback.onDenied();
                dialog.dismiss();
                PermissionRequester.clearState(Temp_PermissionActivity.this.getApplicationContext());
                Temp_PermissionActivity.this.finish();
            }
        };
        btn_cancel.setOnClickListener(w);
    }

    /**
     * Array form of showDeniedDialog, used by onCreate with the list of missing permissions.
     */
    public final void showDeniedDialogFromArray(String[] permissionArray) {
        ArrayList<String> dd_permissionList = new ArrayList<>();
        for (int i = 0; i < permissionArray.length; i++) {
            dd_permissionList.add(permissionArray[i]);
        }
        showDeniedDialog(dd_permissionList);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request arrives through a static holder, not the intent, so a launch with nothing
        // staged just closes without calling any callback.
        this.mRequestBean = PermissionRequester.holder.requestBean;
        if (this.mRequestBean == null) {
            finish();
            return;
        }
        this.permissionCallback = this.mRequestBean.getCallback();
        if (this.permissionCallback == null) {
            finish();
            return;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] noGrantedPermissions = PermissionRequester.getNoGranted(this, this.mRequestBean);
            if (noGrantedPermissions == null || noGrantedPermissions.length <= 0) {
                this.permissionCallback.onGranted();
                PermissionRequester.clearState(getApplicationContext());
                finish();
                return;
            }
            // When canRequest reports the permissions can no longer be asked, the flag is forced
            // to false so the check below shows the denied notice.
            if (!PermissionRequester.canRequest(this, this.mRequestBean.permissions)) {
                PreferenceUtil.put(this.mRequestBean.key, false);
            }
            boolean agreeState_value = (Boolean) PreferenceUtil.get(this.mRequestBean.key, true);
            if (agreeState_value) {
                // Only the requestable subset goes into the request dialog, while the denied
                // notice lists every missing permission.
                showRequestDialog(PermissionRequester.getRequestablePermissions(this, this.mRequestBean));
            } else {
                showDeniedDialogFromArray(noGrantedPermissions);
            }
        } else {
            this.permissionCallback.onGranted();
            PermissionRequester.clearState(getApplicationContext());
            finish();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 777) {
            finish();
            return;
        }
        ArrayList<String> grant = new ArrayList<>();
        ArrayList<String> refuse = new ArrayList<>();
        ArrayList<String> refuseOnce = new ArrayList<>();
        int i = 0;
        while (i < permissions.length) {
            // Entries with a blank name are skipped and land in no list.
            if (!TextUtils.isEmpty(permissions[i])) {
                // The stored per-permission states are 1 for granted, 2 for denied but askable
                // again, and 3 for denied with no rationale.
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    PreferenceUtil.put(permissions[i], 1);
                    grant.add(permissions[i]);
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    PreferenceUtil.put(permissions[i], 3);
                    refuse.add(permissions[i]);
                } else {
                    PreferenceUtil.put(permissions[i], 2);
                    refuseOnce.add(permissions[i]);
                }
            }
            i++;
        }
        // Example: CAMERA granted and LOCATION denied with a rationale still available gives
        // refuseOnce = [LOCATION], so the else branch runs.
        if (refuseOnce.isEmpty() && refuse.isEmpty()) {
            this.permissionCallback.onGranted();
            PermissionRequester.clearState(getApplicationContext());
            finish();
        } else if (refuseOnce.isEmpty() && refuse.isEmpty()) {
            PermissionRequester.clearState(getApplicationContext());
            finish();
        } else {
            // Storing false sends the next launch for this key straight to the denied notice;
            // refuseOnce is merged into refuse so the notice lists both kinds of denial.
            PreferenceUtil.put(this.mRequestBean.key, false);
            refuse.addAll(refuseOnce);
            showDeniedDialog(refuse);
        }
    }
}
