package navigation;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the app's live activities and the route each was opened by (the router puts it in the
 * activity's intent under EXTRA_ROUTE_PATH).
 */
public class ActivityHolder {
    public static final String EXTRA_ROUTE_PATH = "route_path";

    /**
     * Kept in creation order, so the entry before the current one is the activity created just
     * before it.
     */
    public static final List<Activity> activities = new ArrayList<>();
    public static Activity currentActivity;

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Listed from creation until destruction, including while stopped in the
                // background.
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resume, not start, marks the current activity, so the one in front wins.
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
                if (currentActivity == activity) {
                    // Falls back to the most recently created live activity, which need not be the
                    // one resumed.
                    currentActivity = activities.isEmpty() ? null : activities.get(activities.size() - 1);
                }
            }
        });
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    /**
     * The route of the screen before the current one; null when there is none or it was not
     * opened by the router.
     */
    public static String getLastPath() {
        // indexOf gives -1 when current is null or unlisted, and 0 for the first activity. Both
        // return null.
        int index = activities.indexOf(currentActivity);
        if (index < 1) {
            return null;
        }
        return activities.get(index - 1).getIntent().getStringExtra(EXTRA_ROUTE_PATH);
    }

    public static void finishAll() {
        // Loops over a copy, so removal by onActivityDestroyed while looping can't break the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * Forgets the activities and routes held; finishes none.
     */
    public static void clear() {
        // The lifecycle callbacks stay registered, so the list refills as activities are created.
        activities.clear();
        currentActivity = null;
    }
}
