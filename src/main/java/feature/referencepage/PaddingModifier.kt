/*
 * Adds 42 dp of padding to each horizontal side, the same as IndentModifier; ReferenceSectionItem
 * applies it through thenIf only when enabled is true.
 */
package feature.referencepage

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object PaddingModifier : (Modifier) -> Modifier {

    override fun invoke(conditional: Modifier): Modifier = applyPadding(conditional)

    fun applyPadding(conditional: Modifier): Modifier = conditional.padding(horizontal = 42.dp)
}
