package app.bottomnavigation

import androidx.compose.runtime.MutableFloatState

// Writes the given value into the float state.
internal class SetFloatState(private val state: MutableFloatState) : (Float) -> Unit {
    override fun invoke(value: Float) {
        // Overwrites unconditionally, whether the new value is larger or smaller.
        state.floatValue = value
    }

}
