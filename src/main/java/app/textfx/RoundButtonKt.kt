/*
 * Draws a round icon button with a caption underneath and, if asked, a small badge pinned to its
 * top-right corner. RoundButton reads theme colors and the device font settings, then stacks a
 * 52dp clickable circle over the caption in a column. Two private helpers build the fill and
 * ripple brushes from the selected flag. Selection changes the fill, border, icon tint and ripple
 * together, and the click callback is passed along with the ripple brush.
 */
package app.textfx

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.data.tables.clickableCircleBrushRipple
import app.data.tables.thenIf
import app.util.isEnglish
import app.util.nonScaledSp
import com.caltavik.caltavik.R
import ui.theme.ThemeAccessor

@Composable
internal fun RoundButton(
    modifier: Modifier = Modifier,
    @DrawableRes iconId: Int,
    @StringRes labelId: Int,
    showLabel: Boolean = false,
    bordered: Boolean = false,
    selected: Boolean = false,
    onButtonClicked: () -> Unit
) {
    val selectedButtonBackground = ThemeAccessor.extendedColors.selectedButton.background
    val deselectedButtonBackground = ThemeAccessor.extendedColors.unselectedButton.background
    val configuration = LocalConfiguration.current
    // The font scale is passed with fixed sizes to nonScaledSp to size the badge text below.
    val scale = configuration.fontScale
    // Sets the badge's end padding: 6dp when the configuration is English, 0dp otherwise.
    val isEnglish = configuration.isEnglish()

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With showLabel the outer box is 96dp wide, so the badge aligned TopEnd sits to the right
        // of the 52dp circle. Without it the box just wraps the circle.
        Box(modifier = Modifier.thenIf(showLabel) { width(96.dp) }) {
            // The clip comes before the background and click modifiers, so what they draw stays
            // inside the circle.
            Box(
                modifier = Modifier
                    .size(52.dp)
                    .clip(CircleShape)
                    .background(getRoundButtonBackground(selected), CircleShape)
                    .thenIf(bordered) {
                        // Applied only when bordered is true. A selected button uses the selected
                        // background color for its border, and an unselected one uses the
                        // unselected background color.
                        border(
                            2.dp,
                            if (selected) selectedButtonBackground else deselectedButtonBackground,
                            CircleShape
                        )
                    }
                    .clickableCircleBrushRipple(
                        getRoundButtonRippleBackground(selected),
                        onButtonClicked
                    )
                    .align(Alignment.Center)
            ) {
                // A selected button tints the icon with the selected content color, and an
                // unselected one uses onSecondary.
                Icon(
                    painter = painterResource(id = iconId),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Center),
                    tint = if (selected) {
                        ThemeAccessor.extendedColors.selectedButton.content
                    } else {
                        ThemeAccessor.colorScheme.onSecondary
                    }
                )
            }
            if (showLabel) {
                // The badge always shows the fixed with_button string, not labelId. The outer
                // padding places the badge 16dp from the start, and the inner 4dp padding sits
                // inside its background.
                Text(
                    text = stringResource(id = R.string.with_button),
                    modifier = Modifier
                        .padding(start = 16.dp, end = if (isEnglish) 6.dp else 0.dp)
                        .background(
                            ThemeAccessor.extendedColors.labelButton.content,
                            ThemeAccessor.shapes.small
                        )
                        .align(Alignment.TopEnd)
                        .padding(horizontal = 4.dp),
                    color = ThemeAccessor.colorScheme.onPrimary,
                    style = ThemeAccessor.typography.labelSmall.copy(
                        fontSize = nonScaledSp(8, scale), lineHeight = nonScaledSp(14, scale)
                    )
                )
            }
        }
        // The caption comes from labelId and is shown whether or not the badge is visible.
        Text(
            text = stringResource(id = labelId),
            modifier = Modifier.padding(top = ThemeAccessor.dimensions.smallSpacing),
            color = ThemeAccessor.extendedColors.hint.content,
            textAlign = TextAlign.Center,
            style = ThemeAccessor.typography.bodySmall
        )
    }
}

/**
 * Both gradient stops use the same color, so the brush paints a plain tertiary fill when selected
 * and a plain secondary fill when not.
 */
@Composable
private fun getRoundButtonBackground(selected: Boolean) =
    Brush.linearGradient(
        if (selected) {
            listOf(
                ThemeAccessor.colorScheme.tertiary,
                ThemeAccessor.colorScheme.tertiary
            )
        } else {
            listOf(
                ThemeAccessor.colorScheme.secondary,
                ThemeAccessor.colorScheme.secondary
            )
        }
    )

/**
 * The ripple brush goes from rippleStart to rippleEnd of the palette for the matching selection
 * state.
 */
@Composable
private fun getRoundButtonRippleBackground(selected: Boolean) =
    Brush.linearGradient(
        if (selected) {
            listOf(
                ThemeAccessor.extendedColors.selectedButton.rippleStart,
                ThemeAccessor.extendedColors.selectedButton.rippleEnd
            )
        } else {
            listOf(
                ThemeAccessor.extendedColors.unselectedButton.rippleStart,
                ThemeAccessor.extendedColors.unselectedButton.rippleEnd
            )
        }
    )
