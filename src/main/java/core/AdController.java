/*
 * The calls an ad controller offers: load with a flag, close, and destroy.
 */
package core;

public interface AdController {
    void destroy();

    void close();

    void loadAd(boolean autoShow);
}
