/*
 * Stateless transform that adds 42 dp of horizontal padding to the given modifier; AdItemContent
 * passes it to thenIf.
 */
package feature.referencepage

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ConditionalPaddingModifier : (Modifier) -> Modifier {
    override fun invoke(conditional: Modifier): Modifier {
        return conditional.padding(horizontal = 42.dp)
    }
}
