package permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.tordatec.permission.activityrequest.Temp_PermissionActivity;

import java.util.ArrayList;
import java.util.List;

import util.PreferenceUtil;

/**
 * Starts Temp_PermissionActivity for a request and answers it which permissions are still missing.
 */
public class PermissionRequester {
    /** Stored state of a permission denied with no rationale: the system won't ask again. */
    public static final int DENIED_FOR_GOOD = 3;

    /**
     * Only one request is held. A second requestPermission before the first ends replaces it.
     */
    public static final Holder holder = new Holder();

    public static class Holder {
        public RequestBean requestBean;
    }

    public static void requestPermission(Context context, String key, String[] permissions, PermissionCallback callback) {
        holder.requestBean = new RequestBean(key, permissions, callback);
        Intent intent = new Intent(context, Temp_PermissionActivity.class);
        // NEW_TASK lets context be the application rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void clearState(Context context) {
        holder.requestBean = null;
    }

    /**
     * The request's permissions not granted yet; empty names are left out.
     */
    public static String[] getNoGranted(Context context, RequestBean requestBean) {
        List<String> noGranted = new ArrayList<>();
        for (String permission : requestBean.permissions) {
            // Null or empty names are skipped rather than passed to checkSelfPermission.
            if (!TextUtils.isEmpty(permission)
                    && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                noGranted.add(permission);
            }
        }
        return noGranted.toArray(new String[0]);
    }

    /**
     * The permissions not granted yet that may still be asked for: not stored as denied for good
     * with no rationale to show.
     */
    public static String[] getRequestablePermissions(Activity activity, RequestBean requestBean) {
        List<String> requestable = new ArrayList<>();
        for (String permission : getNoGranted(activity, requestBean)) {
            // A permission never stored reads as 0 and counts as requestable. A rationale to show
            // makes even a denied-for-good one requestable again. A non-int value stored under the
            // name makes getInt throw ClassCastException.
            if ((Integer) PreferenceUtil.get(permission, 0) != DENIED_FOR_GOOD
                    || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                requestable.add(permission);
            }
        }
        return requestable.toArray(new String[0]);
    }

    public static boolean canRequest(Activity activity, String[] permissions) {
        // Key and callback are not needed just to check.
        return getRequestablePermissions(activity, new RequestBean(null, permissions, null)).length > 0;
    }

    /**
     * One line per permission, its name without the package.
     */
    public static String formatPermissions(ArrayList<String> permissions) {
        StringBuilder lines = new StringBuilder();
        for (String permission : permissions) {
            // Null or empty names add no line. The newline goes only between lines, never at the
            // end.
            if (!TextUtils.isEmpty(permission)) {
                // For example, android.permission.CAMERA becomes CAMERA. A name with no dot stays
                // whole.
                lines.append(lines.length() > 0 ? "\n" : "").append(permission.substring(permission.lastIndexOf('.') + 1));
            }
        }
        return lines.toString();
    }
}
