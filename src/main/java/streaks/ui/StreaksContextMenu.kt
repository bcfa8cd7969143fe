/*
 * Renders the streaks view as a floating context menu. A Box gives it a 4 dp shadow in the theme's
 * menu shape and the theme background, and every streak and practice-method argument goes
 * unchanged to StreaksScreen, which fills the box's width.
 */
package streaks.ui

import kotlinx.collections.immutable.ImmutableList
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import ui.theme.ThemeAccessor

@Composable
fun StreaksContextMenu(
    modifier: Modifier = Modifier,
    currentStreak: Int,
    longestStreak: Int,
    showPracticeMethods: Boolean,
    selectedIndex: Int,
    practiceMethodsList: ImmutableList<PracticeMethod>,
    onPracticeMethodClick: (PracticeMethod) -> Unit,
) {
    // Shadow comes before background, so the background is painted inside the menu shape that the
    // shadow clips to at this nonzero elevation.
    Box(
        modifier = modifier
            .shadow(
                elevation = 4.dp,
                shape = ThemeAccessor.shapes.menu,
            )
            .background(ThemeAccessor.colorScheme.background),
        contentAlignment = Alignment.TopStart,
    ) {
        // selectedIndex and the click callback are passed straight through, so this menu keeps no
        // selection state of its own.
        StreaksScreen(
            modifier = Modifier.fillMaxWidth(),
            currentStreak = currentStreak,
            longestStreak = longestStreak,
            showPracticeMethods = showPracticeMethods,
            selectedIndex = selectedIndex,
            practiceMethods = practiceMethodsList,
            onPracticeMethodClick = onPracticeMethodClick,
        )
    }
}
