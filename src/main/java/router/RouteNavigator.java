package router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;
import com.tordatec.baselibrary.applications.BaseApplication;

import java.util.HashMap;
import java.util.Map;

import navigation.ActivityHolder;

/**
 * Opens the activity of a route path, from the routes that ARouter's compiler made of the @Route
 * annotations.
 */
public class RouteNavigator {
    /**
     * Maps a group name to its route-group class. An entry is removed once that group's routes are
     * loaded.
     */
    public static final Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
    public static final Map<String, RouteMeta> routes = new HashMap<>();

    static {
        // Only the group index loads at class init. Each group's routes load on the first find in
        // that group.
        new ARouter$$Root$$app().loadInto(groups);
    }

    public static synchronized RouteMeta find(String path) {
        // The group is the first path segment, e.g. /comcayerprivacy/TermsActivity gives
        // comcayerprivacy.
        int groupEnd = path.indexOf('/', 1);
        // A path with no leading slash or no second slash finds nothing.
        if (!path.startsWith("/") || groupEnd < 0) {
            return null;
        }
        // remove, not get, so each group's routes are loaded only once.
        Class<? extends IRouteGroup> group = groups.remove(path.substring(1, groupEnd));
        if (group != null) {
            try {
                group.getDeclaredConstructor().newInstance().loadInto(routes);
            } catch (ReflectiveOperationException e) {
                // A group class that can't be built fails loudly instead of looking like a missing
                // route.
                throw new IllegalStateException(e);
            }
        }
        return routes.get(path);
    }

    /**
     * Starts the route's activity from the current one (from the application in a new task when
     * there is none) and calls back on arrival; a path with no route does nothing.
     */
    public static void navigate(String path, ArrivalCallback callback) {
        RouteMeta meta = find(path);
        if (meta == null) {
            return;
        }
        Activity current = ActivityHolder.getCurrentActivity();
        Context context = current != null ? current : BaseApplication.getContext();
        Intent intent = new Intent(context, meta.getDestination()).putExtra(ActivityHolder.EXTRA_ROUTE_PATH, path);
        if (current == null) {
            // Starting an activity from a non-activity context requires NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (callback != null) {
            callback.onArrival(new Postcard(meta.getPath(), meta.getGroup()));
        }
    }
}
