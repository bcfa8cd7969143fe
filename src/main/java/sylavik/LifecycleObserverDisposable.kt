package sylavik

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A disposable that removes the LifecycleEventObserver from the LifecycleOwner's lifecycle.
 *
 * Disposing happens when the composable leaves the composition or when the lifecycleOwner changes,
 * ensuring proper cleanup.
 */
class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    /**
     * Must receive the same observer instance that was added, because removal matches by instance.
     */
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
