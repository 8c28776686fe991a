package settings;

import android.app.AlertDialog;

import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * The ad settings the controllers read.
 */
public class AdSettings {
    /** Whether an app download that an ad starts is confirmed by the user first. */
    public static boolean enabled = true;

    /**
     * The positive button calls onConfirm and the negative one onCancel. Closing the dialog by the
     * back key calls neither.
     */
    public static DownloadConfirmListener downloadConfirmListener = (activity, appName, callBack) ->
            new AlertDialog.Builder(activity)
                    .setTitle("下载确认")
                    .setMessage("即将下载应用：" + appName)
                    .setPositiveButton("下载", (dialog, which) -> callBack.onConfirm())
                    .setNegativeButton("取消", (dialog, which) -> callBack.onCancel())
                    .show();
}
