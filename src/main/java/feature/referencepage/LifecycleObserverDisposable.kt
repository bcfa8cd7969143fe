/*
 * Serves as a DisposableEffect result: disposing it removes the given observer from the owner's
 * lifecycle, undoing an earlier registration of that observer.
 */
package feature.referencepage

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() = owner.lifecycle.removeObserver(observer)
}
