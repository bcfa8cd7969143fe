/*
 * Stateless transform that adds 42 dp of horizontal padding to the given modifier.
 */
package feature.referencepage

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ListPaddingModifier : (Modifier) -> Modifier {
    override fun invoke(filter: Modifier): Modifier {
        return filter.padding(horizontal = 42.dp)
    }
}
