/*
 * Holds two fixed composable lambdas for the language details tab row: one draws nothing, and one
 * draws a full-width row of all five tabs.
 */
package evrenor

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.collections.immutable.persistentListOf
import evrenor.LanguageDetailsTab as LanguageDetailsTabType

internal object LanguageDetailsTabRowSingletons {

    /**
     * The body is empty, so calling it emits no UI.
     */
    internal val emptyTabRowContent: @Composable () -> Unit = {

    }

    /**
     * selectedTab is fixed and onSelectedTabChange ignores its argument, so clicking a tab never
     * changes the selection and Dictionary always stays selected.
     */
    internal val tabRowContent: @Composable () -> Unit = {
        LanguageDetailsTabRow(
            modifier = Modifier.fillMaxWidth(),
            tabs = persistentListOf(
                LanguageDetailsTabType.Dictionary,
                LanguageDetailsTabType.Conjugation,
                LanguageDetailsTabType.Example,
                LanguageDetailsTabType.Pronunciation,
                LanguageDetailsTabType.Phrases
            ),
            selectedTab = LanguageDetailsTabType.Dictionary,
            onSelectedTabChange = {},
        )
    }
}
