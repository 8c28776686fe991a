/*
 * Called once navigate has started the activity, with the route's path and group.
 */
package router;

import com.alibaba.android.arouter.facade.Postcard;

public interface ArrivalCallback {
    void onArrival(Postcard postcard);
}
