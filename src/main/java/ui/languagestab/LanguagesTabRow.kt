/*
 * Lays out a full-width row of two LanguageTab entries under a themed divider, with private
 * information at index 0 and learning language at index 1.
 */
package ui.languagestab

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.R
import ui.theme.ThemeAccessor

@Composable
fun LanguagesTabRow(
    modifier: Modifier,
    selectedIndex: Int,
    onSelectTab: (Int) -> Unit,
) {
    // Selection is hoisted: a tab shows as selected only when selectedIndex equals its fixed
    // index, and clicks just report that index, so the caller must pass it back in.
    TabRow(
        selectedTabIndex = selectedIndex,
        modifier = modifier.fillMaxWidth(),
        containerColor = ThemeAccessor.getColorScheme().background,
        contentColor = ThemeAccessor.getColorScheme().primary,
        divider = LanguagesTabSingletons.headerLambda,
        tabs = {
            LanguageTab(
                labelId = R.string.common_private_information,
                selected = selectedIndex == 0,
                onClick = { onSelectTab(0) },
            )
            LanguageTab(
                labelId = R.string.learning_settings_language,
                selected = selectedIndex == 1,
                onClick = { onSelectTab(1) },
            )
        }
    )
}
