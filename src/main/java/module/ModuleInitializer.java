package module;

import com.tordatec.baselibrary.applications.BaseApplication;

/**
 * A module's start-up, run by BaseApplication when the application is created.
 */
public interface ModuleInitializer {
    /**
     * Runs on the main thread during Application.onCreate, after the instance has been set.
     */
    void onCreate(BaseApplication application);
}
