/*
 * Keeps two composable lambdas as object properties so each is created once: the divider that
 * LanguagesTabRow uses, and a preset instance of that row.
 */
package ui.languagestab

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.theme.ThemeAccessor

object LanguagesTabSingletons {

    // Divider drawn under the languages tab row
    val headerLambda = @Composable {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(2.dp)
                .background(ThemeAccessor.getExtendedColors().neutral.divider)
        )
    }

    /**
     * Index 0 stays selected, since clicks go to an empty handler.
     */
    val tabLambda = @Composable {
        LanguagesTabRow(
            modifier = Modifier,
            selectedIndex = 0,
            onSelectTab = {}
        )
    }
}
