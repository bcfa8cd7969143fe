/*
 * Keeps only decreasing slider values: with state 5f, input 3f is forwarded (onStep sees the old
 * state) and stored, then input 4f is ignored.
 */
package app.bottomnavigation

import androidx.compose.runtime.MutableFloatState

// Passes on and stores only values smaller than the current state
internal class SliderStepCallback(
    private val onStep: (Float) -> Unit,
    private val state: MutableFloatState,
) : (Float) -> Unit {

    override fun invoke(it: Float) {
        if (it < state.floatValue) {
            onStep(it)
            state.floatValue = it
        }
    }
}
