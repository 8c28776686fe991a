/*
 * Holds no state. build only wraps the path, and navigation passes it to RouteNavigator.navigate
 * without an arrival callback, so an unknown path does nothing and nothing reports when the screen
 * opens.
 */
package router;

/**
 * Router entry in ARouter's build(path).navigation() form; hands on to RouteNavigator.
 */
public class AppInitializer {
    private static final AppInitializer instance = new AppInitializer();

    public static AppInitializer getInstance() {
        return instance;
    }

    public Navigation build(String path) {
        return new Navigation(path);
    }

    public static class Navigation {
        public final String path;

        public Navigation(String path) {
            this.path = path;
        }

        public void navigation() {
            RouteNavigator.navigate(path, null);
        }
    }
}
