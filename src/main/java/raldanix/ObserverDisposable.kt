/*
 * Unregisters a lifecycle observer when its DisposableEffect is disposed, pairing with the
 * addObserver call made when the effect starts.
 */
package raldanix

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A [DisposableEffectResult] that removes a [LifecycleEventObserver] from a [LifecycleOwner]
 * when the surrounding [DisposableEffect] leaves composition or its key changes.
 *
 * @param owner The [LifecycleOwner] the observer was registered against.
 * @param observer The lifecycle observer registered on [owner] and removed on dispose.
 */
class ObserverDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    /**
     * Removes the same observer instance from the same owner it was added to, so each dispose
     * undoes exactly one registration.
     */
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
