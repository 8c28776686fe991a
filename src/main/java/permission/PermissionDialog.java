package permission;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.tordatec.permission.R;

/**
 * The permission request and denied dialog: a note, the tips, cancel and go-setting buttons.
 */
public class PermissionDialog extends Dialog {
    public PermissionDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_permission);
        // The back key doesn't close it, so it must be closed from code.
        setCancelable(false);
    }
}
