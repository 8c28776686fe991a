package rootview;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * Provides a root [View].
 */
public interface RootViewProvider {

    /**
     * Returns the root view.
     *
     * @return the root view.
     */
    @NonNull
    View getRoot();
}
