/*
 * Applies z-index 8 so the element draws above siblings with a lower z-index in the same parent,
 * then adds 16dp of bottom padding.
 */
package app.bottomnavigation

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

// Raises the modifier's z-index and adds bottom padding.
internal object ZIndexPadding : (Modifier) -> Modifier {
    override fun invoke(modifier: Modifier): Modifier {
        return modifier
            .zIndex(8f)
            .padding(bottom = 16.dp)
    }
}
