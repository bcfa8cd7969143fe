/*
 * Draws a bordered chip that shows the caller's selected pronunciation region next to a chevron,
 * and opens a dropdown of two regions when the chip is tapped. The latinAmerica flag decides which
 * pair of regions is offered and how wide the label is, and both the chip and the menu widen with
 * the system font scale. Whether the menu is open is local state, but the region shown comes only
 * from selectedRegion, so the caller must update it after onRegionSelected for the chip to change.
 */
package pronunciation.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.R
import app.pronunciation3.Region
import ui.drawabletext.DrawableText
import ui.theme.AppTheme
import ui.theme.ThemeAccessor

/**
 * Label width used when latinAmerica is true.
 */
private val wideWidth = 80.dp

private val narrowWidth = 56.dp

/**
 * Extra width added to the label width to size the dropdown, so the menu is always wider than the
 * chip's label.
 */
private val menuOffset = 56.dp

@Composable
fun PronunciationRegionPicker(
    modifier: Modifier = Modifier,
    latinAmerica: Boolean,
    selectedRegion: Region,
    onRegionSelected: (Region) -> Unit
) {
    var expanded by remember { mutableStateOf(false) }

    // Keyed on latinAmerica, so the list is rebuilt only when that flag changes, not on every
    // recomposition.
    val regions = remember(latinAmerica) {
        if (latinAmerica) {
            listOf(Region.LatinAmerica, Region.Spain)
        } else {
            listOf(Region.UnitedStates, Region.UnitedKingdom)
        }
    }

    val fontScale = LocalConfiguration.current.fontScale
    val baseWidth = if (latinAmerica) wideWidth else narrowWidth
    // Scales up only: a font scale at or below 1 keeps the base width. For example, 56.dp at
    // fontScale 1.3 gives 72.8.dp, and the menu then gets 128.8.dp.
    val scaledWidth =
        if (fontScale > 1) {
            baseWidth * fontScale
        } else {
            baseWidth
        }
    val menuWidth = scaledWidth + menuOffset

    // Turns the chevron to -180 degrees while the menu is open and back to 0 when it closes,
    // linearly over 200 ms.
    val arrowRotation by
        animateFloatAsState(
            targetValue = if (expanded) -180f else 0f,
            animationSpec = tween(durationMillis = 200, easing = LinearEasing),
            label = "Arrow animation"
        )

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier =
                Modifier.clickable { expanded = true }
                    .border(
                        width = 2.dp,
                        color = ThemeAccessor.extendedColors.border.primary,
                        shape = ThemeAccessor.shapes.smallChip
                    )
                    .padding(
                        horizontal = ThemeAccessor.dimensions.mediumPadding,
                        vertical = ThemeAccessor.dimensions.smallPadding
                    )
        ) {
            // Gives the label the scaled fixed width instead of sizing it to its text.
            renderRegionLabel(
                modifier =
                    Modifier.width(scaledWidth).padding(horizontal = ThemeAccessor.dimensions.smallPadding),
                region = selectedRegion,
                color = ThemeAccessor.colorScheme.primary
            )
            Icon(
                painter = painterResource(id = R.drawable.ic_chevron_down),
                contentDescription = "Arrow down",
                modifier =
                    Modifier.size(16.dp).graphicsLayer { rotationZ = arrowRotation },
                tint = ThemeAccessor.colorScheme.primary
            )
        }
        // Swaps only the medium shape for the chip shape. The dropdown inside is drawn under this
        // theme copy, while the rest of the theme is unchanged.
        AppTheme(
            shapes =
                ThemeAccessor.shapes.copy(
                    medium = ThemeAccessor.shapes.smallChip
                )
        ) {
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
                modifier =
                    Modifier.width(menuWidth).background(ThemeAccessor.colorScheme.background)
            ) {
                // Each item reports its region to the caller first, then closes the menu. Picking
                // the region that is already selected still calls onRegionSelected.
                regions.forEach { region ->
                    DropdownMenuItem(
                        text = {
                            DrawableText(
                                text = stringResource(region.nameRes),
                                style = ThemeAccessor.typography.bodyLarge.copy(
                                    fontWeight = FontWeight.Bold
                                ),
                                color = ThemeAccessor.colorScheme.primary,
                                iconRes = region.iconRes,
                                modifier =
                                    Modifier.padding(
                                        end = ThemeAccessor.dimensions.mediumPadding
                                    )
                            )
                        },
                        onClick = {
                            onRegionSelected(region)
                            expanded = false
                        }
                    )
                }
            }
        }
    }
}
