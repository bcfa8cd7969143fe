/*
 * Ad lifecycle callbacks shared by listeners; subinterfaces add their own onAdLoaded form.
 */
package ads.listener;

/**
 * Base ad listener interface
 */
public interface AdListener {
    void onAdImpression();
    void onAdOpened();
    void onAdFailedToLoad(int errorCode);
    void onAdClicked();
    void onAdClosed();
}
