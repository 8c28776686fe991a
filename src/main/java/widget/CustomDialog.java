package widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.tordatec.privacy.R;

/**
 * The privacy consent dialog: the tips text and the exit and enter buttons.
 */
public class CustomDialog extends Dialog {
    public CustomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);
        // The back key doesn't close it, so only code or its buttons can close it.
        setCancelable(false);
    }
}
