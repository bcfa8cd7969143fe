/*
 * Shows the streaks screen for the view model's streak data, collecting its streaks flow with
 * lifecycle awareness and drawing nothing until a non-null value arrives. Clicking a practice
 * method first logs it through the view model, then passes it to the caller's callback.
 */
package streaks.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.streaks.StreaksInfo
import com.caltavik.caltavik.feature.streaks.StreaksViewModel

@Composable
fun StreaksRoute(
    modifier: Modifier = Modifier,
    viewModel: StreaksViewModel,
    onPracticeMethodClick: (PracticeMethod) -> Unit,
) {
    val streaks = viewModel.streaks.collectAsStateWithLifecycle()

    // The caller's modifier goes to StreaksScreen, while this Box only adds navigation-bar
    // padding.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .navigationBarsPadding(),
    ) {
        val streaksValue = streaks.readStreakState()

        // While the collected value is null, the Box stays empty.
        if (streaksValue != null) {
            StreaksScreen(
                modifier = modifier,
                currentStreak = streaksValue.currentStreakLength,
                longestStreak = streaksValue.longestStreakLength,
                hasCompletedStreakToday = streaksValue.hasCompletedStreakToday,
                currentDayNumber = viewModel.getCurrentDayNumber(),
                practiceMethods = viewModel.getPracticeMethods(),
                onPracticeMethodClick = { method ->
                    viewModel.logPracticeMethod(method)
                    onPracticeMethodClick(method)
                },
            )
        }
    }
}

private fun State<StreaksInfo?>.readStreakState(): StreaksInfo? = value
