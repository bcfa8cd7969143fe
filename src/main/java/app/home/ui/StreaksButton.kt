/*
 * Draws a streak pill: a 32 dp rounded box with a streak icon and, when the streak is positive,
 * the count beside it. A streak of 0 turns the background and icon to neutral colors and hides the
 * number. While today is not completed, a small alert dot is drawn over the pill's top-end corner.
 * RaisedOffset moves the dot 2 dp further up and right from there.
 */
package app.home.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.data.tables.thenIf
import com.caltavik.caltavik.R
import ui.theme.ThemeAccessor

/**
 * An 8 dp filled circle in the alert color. The caller's modifier runs before the background and
 * size, so its alignment and layer transform move the whole circle.
 */
@Composable
private fun StreakNotCompletedIndicator(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.then(
            Modifier.background(
                color = ThemeAccessor.extendedColors.alert.level7,
                shape = CircleShape,
            ).size(8.dp)
        )
    )
}

@Composable
fun StreaksButton(
    modifier: Modifier = Modifier,
    currentStreak: Int,
    todayCompleted: Boolean
) {
    val iconSpacing = ThemeAccessor.dimensions.iconSpacing
    val backgroundColor =
        if (currentStreak == 0) ThemeAccessor.extendedColors.neutral.level1 else ThemeAccessor.extendedColors.highlight.level1
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Only this inner box is clipped to the rounded shape, so the dot, a sibling in the outer
        // box, is not cut off at the pill's corners.
        Box(
            modifier = Modifier
                .height(32.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(backgroundColor),
            contentAlignment = Alignment.TopStart
        ) {
            val streakIconColor = if (currentStreak == 0) {
                ThemeAccessor.extendedColors.neutral.level4
            } else {
                ThemeAccessor.extendedColors.highlight.level7
            }
            Row(
                modifier = Modifier
                    .padding(horizontal = ThemeAccessor.dimensions.contentPadding, vertical = 0.dp)
                    .align(Alignment.Center),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Icon(
                    modifier = Modifier
                        .thenIf(currentStreak > 0) { padding(end = iconSpacing) }
                        .size(16.dp),
                    painter = painterResource(R.drawable.streak),
                    contentDescription = "Streaks",
                    tint = streakIconColor
                )
                if (currentStreak > 0) {
                    Text(
                        text = currentStreak.toString(),
                        color = ThemeAccessor.extendedColors.highlight.level7,
                        style = ThemeAccessor.typography.bodyLarge.copy(fontWeight = FontWeight.Bold),
                    )
                }
            }
        }
        // The dot is declared after the pill, so it draws on top. Alignment places it at the outer
        // box's top-end. The graphics-layer translation then moves only its drawing, not its
        // layout.
        if (!todayCompleted) {
            StreakNotCompletedIndicator(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .graphicsLayer(RaisedOffset)
            )
        }
    }
}
