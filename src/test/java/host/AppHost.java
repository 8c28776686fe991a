package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's host, not a test of behaviour: starts the application and the manifest's launcher
 * activity under Robolectric as Android would, and prints the texts on screen.
 * Run with: mvn -B -q test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This is null when the manifest declares no launcher activity, and the next line then
        // fails.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws when the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The launch intent is passed so the activity sees the same intent Android would give it.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs the work posted during startup so that the printed screen reflects it.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("[screen] " + activity.getClass().getName() + ": " + texts(activity.getWindow().getDecorView()));
        // The latest dialog may already have been dismissed, hence the isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[dialog] " + texts(dialog.getWindow().getDecorView()));
        }
    }

    /** The texts of the views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // Empty texts are skipped; a parent's text comes before its children's, depth first.
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }
}
