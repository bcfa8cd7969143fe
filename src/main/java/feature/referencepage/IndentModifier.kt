/*
 * Adds 42 dp of padding to each horizontal side of the modifier it receives; TranslationListItem
 * applies it through thenIf only when enabled is true.
 */
package feature.referencepage

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object IndentModifier : (Modifier) -> Modifier {

    override fun invoke(conditional: Modifier): Modifier = applyIndent(conditional)

    fun applyIndent(conditional: Modifier): Modifier = conditional.padding(horizontal = 42.dp)
}
