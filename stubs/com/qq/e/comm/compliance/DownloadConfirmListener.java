// Stand-in for the ad SDK's (com.qq.e) hook that asks the user before an ad downloads an app; the
// SDK goes on with the download only once the callback is confirmed.
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, String appName, DownloadConfirmCallBack callBack);

    interface DownloadConfirmCallBack {
        void onConfirm();

        void onCancel();
    }
}
