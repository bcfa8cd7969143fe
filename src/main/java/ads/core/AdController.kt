/*
 * Base for ad controllers: the public prepare, updateVisibility and setFocus calls forward to
 * protected hooks that subclasses override, while subclasses report progress through dispatchEvent
 * and notifyError. dispatchEvent maps each event to a new AdState before notifying listeners, so a
 * listener that reads state sees the updated value.
 */
package ads.core

import ads.common.Logger
import ads.sdk.AdError
import android.graphics.Rect
import android.util.Log
import android.view.View
import java.util.concurrent.CopyOnWriteArraySet

abstract class AdController {
    protected var state: AdState = AdState.LOADING
    protected var enabled: Boolean = true
    /**
     * Copy-on-write set, so iterating it in dispatchEvent stays valid even if a listener adds or
     * removes listeners during its callback.
     */
    val listeners: MutableSet<AdListener> = CopyOnWriteArraySet()
    val items: MutableCollection<Any> = ArrayList()
    open val adView: View? = null

    protected open fun onPrepare() = Unit

    protected open fun onVisibilityChanged(visibilityPercentage: Int, visibleRect: Rect) = Unit

    protected open fun onFocusChanged(hasFocus: Boolean) = Unit

    open val volume: Int
        get() = 0

    open val progress: Float
        get() = 0F

    protected fun dispatchEvent(event: AdEvent) {
        // Only LOADED, PAUSED, IMPRESSION, RESUMED and DESTROYED change state; any other event,
        // such as CLICKED, leaves the state as it was.
        state = when (event) {
            AdEvent.LOADED -> AdState.READY
            AdEvent.PAUSED -> AdState.PAUSED
            AdEvent.IMPRESSION,
            AdEvent.RESUMED -> AdState.RESUMED
            AdEvent.DESTROYED -> AdState.DESTROYED
            else -> state
        }
        for (listener in listeners) {
            listener.onAdEvent(event)
        }
        // Listeners are dropped once the ad is destroyed
        if (event == AdEvent.DESTROYED) {
            listeners.clear()
        }
    }

    open fun setVolume(volume: Int) {
        Logger.log(Log.VERBOSE, "This ad controller does not support setting volume.")
    }

    open fun pause() = Unit

    open fun resume() = Unit

    abstract fun release()

    fun prepare() {
        onPrepare()
    }

    protected fun notifyError(adError: AdError) {
        // Uses the error code as the log text when the message is null.
        Logger.log(Log.ERROR, adError.message ?: adError.code.toString())
        for (listener in listeners) {
            listener.onError(adError)
        }
    }

    fun updateVisibility(visibilityPercentage: Int, visibleRect: Rect) {
        onVisibilityChanged(visibilityPercentage, visibleRect)
    }

    fun setFocus(hasFocus: Boolean) {
        onFocusChanged(hasFocus)
    }

    interface AdListener: AdEvent.AdEventObserver, AdError.ErrorListener
}
