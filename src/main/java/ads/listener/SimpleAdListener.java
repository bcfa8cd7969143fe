package ads.listener;

/**
 * Listener for Ads that only have event callbacks.
 */
public interface SimpleAdListener extends AdListener {
    /**
     * Signals loading only; unlike ViewAdListener, nothing is handed over.
     */
    void onAdLoaded();
}
