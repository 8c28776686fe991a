/*
 * Loads native express ads. loadAd asks for count views of the given width for one placement and
 * answers through AdLoadListener: the batch arrives in onADLoaded, or an AdError arrives in
 * onNoAD.
 */
package loader;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public interface AdLoader {
    void destroy();

    void loadAd(String placementId, int width, int count, AdLoadListener listener);

    interface AdLoadListener {
        void onADLoaded(List<NativeExpressADView> views);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onVideoPageOpen(NativeExpressADView view);

        void onNoAD(AdError error);
    }
}
