/*
 * Renders the streak sheet as one padded column: the two streak counts, an optional row of seven
 * day circles, and an optional list of practice methods. The week row appears only when
 * currentDayNumber is between 1 and 7, so the default of 0 hides it. The practice list highlights
 * the row at selectedIndex, and the default of -1 highlights none. Each tap reports the tapped
 * PracticeMethod.
 */
package streaks.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.caltavik.caltavik.R
import ui.theme.ThemeAccessor

/**
 * The streak sheet: the current and longest streak, this week's days (1 Sunday to 7 Saturday)
 * with the streak's days filled, and the practice methods that keep the streak going.
 */
@Composable
fun StreaksScreen(
    modifier: Modifier = Modifier,
    currentStreak: Int,
    longestStreak: Int,
    hasCompletedStreakToday: Boolean = false,
    currentDayNumber: Int = 0,
    practiceMethods: List<PracticeMethod>,
    showPracticeMethods: Boolean = true,
    selectedIndex: Int = -1,
    onPracticeMethodClick: (PracticeMethod) -> Unit,
) {
    Column(modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(
            text = stringResource(R.string.streaks_current, currentStreak),
            style = ThemeAccessor.typography.headlineMedium,
        )
        Text(text = stringResource(R.string.streaks_longest, longestStreak), style = ThemeAccessor.typography.bodyLarge)
        if (currentDayNumber in 1..7) {
            // Today counts once it is completed; the streak's other days are the ones before it.
            val lastStreakDay = if (hasCompletedStreakToday) currentDayNumber else currentDayNumber - 1
            // days is indexed by day - 1, so the array must hold at least seven entries.
            val days = stringArrayResource(R.array.streaks_week_days)
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                for (day in 1..7) {
                    // A day is filled when it falls within the currentStreak days that end at
                    // lastStreakDay. For example, on day 4 with today not yet completed and a
                    // streak of 5, lastStreakDay is 3 and days 1 to 3 fill, because the earlier
                    // streak days fall before this week. Once today is completed, days 1 to 4
                    // fill. A streak of 0 fills no day.
                    val inStreak = day <= lastStreakDay && day > lastStreakDay - currentStreak
                    Box(
                        Modifier.size(32.dp).background(
                            if (inStreak) ThemeAccessor.colorScheme.primary else ThemeAccessor.colorScheme.surfaceVariant,
                            CircleShape,
                        ),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = days[day - 1],
                            color = if (inStreak) ThemeAccessor.colorScheme.onPrimary else ThemeAccessor.colorScheme.onSurfaceVariant,
                        )
                    }
                }
            }
        }
        if (showPracticeMethods) {
            Text(text = stringResource(R.string.streaks_practice_title), style = ThemeAccessor.typography.titleMedium)
            // The highlighted row is the one whose position in practiceMethods equals
            // selectedIndex. Background and click are applied before the padding, so both also
            // cover the row's vertical padding.
            practiceMethods.forEachIndexed { index, method ->
                Text(
                    text = stringResource(method.labelRes()),
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            if (index == selectedIndex) ThemeAccessor.colorScheme.secondaryContainer else ThemeAccessor.colorScheme.background,
                        )
                        .clickable { onPracticeMethodClick(method) }
                        .padding(vertical = 12.dp),
                    style = ThemeAccessor.typography.bodyLarge,
                )
            }
        }
    }
}

/**
 * The when covers every PracticeMethod constant, so adding a constant needs a label here before
 * the code compiles.
 */
private fun PracticeMethod.labelRes(): Int =
    when (this) {
        // The two learning methods get separate labels, although PracticeMethod gives them the
        // same URL and route.
        PracticeMethod.LEARN_SPANISH -> R.string.streaks_practice_learn_spanish
        PracticeMethod.LEARN_ENGLISH -> R.string.streaks_practice_learn_english
        PracticeMethod.VOCABULARY -> R.string.streaks_practice_vocabulary
        PracticeMethod.CONJUGATION -> R.string.streaks_practice_conjugation
        PracticeMethod.GRAMMAR -> R.string.streaks_practice_grammar
    }
