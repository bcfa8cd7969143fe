package ads.listener;

import android.view.View;

/**
 * Listener for ads that are returned as a `View`
 */
public interface ViewAdListener extends AdListener {
    /**
     * The loaded ad arrives as a View for the receiver to place.
     */
    void onAdLoaded(View view);
}
