// Stand-in for the Nimbus ad SDK's ad events and states (not served by the registry), which its
// controller layer (ads/core/AdController) dispatches and keeps.
package ads.core

enum class AdEvent {
    LOADED, IMPRESSION, CLICKED, PAUSED, RESUMED, DESTROYED;

    fun interface AdEventObserver {
        fun onAdEvent(event: AdEvent)
    }
}

enum class AdState { LOADING, READY, RESUMED, PAUSED, DESTROYED }
