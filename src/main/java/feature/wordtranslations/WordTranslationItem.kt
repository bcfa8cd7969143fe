/*
 * Renders one translation row: a 32 dp leading control, then a column with the optional sense
 * above the translation. While the word is addable and not selected, the control is a Lottie
 * animation; otherwise it is an add or check icon button. A single effect picks the animation's
 * frame clip and iteration count from the `isAddable` and `isSelected` flags, and
 * `animateLottieCompositionAsState` turns that into the progress the animation draws. Selection
 * tints the icon and both texts with the accent colour.
 */
package feature.wordtranslations

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import app.textfx.IconButton
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.caltavik.caltavik.R
import app.data.tables.thenIf
import ui.theme.ThemeAccessor

@Composable
fun WordTranslationItem(
    modifier: Modifier = Modifier,
    translation: String,
    sense: String,
    isSelected: Boolean,
    drawBottomLine: Boolean,
    isAddable: Boolean,
    onAddWordClick: () -> Unit,
) {
    val bottomLineColor: Color = ThemeAccessor.extendedColors.accent().divider()
    // The composition loads asynchronously and stays null until ready, so the animation shows
    // nothing at first.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.add_word_animation))
    // Starts on frames 0–5, played once (`repeatOverride` 1), until the effect below picks another
    // clip.
    var shimmerColors by remember { mutableStateOf(LottieClipSpec.Frame(min = 0, max = 5)) }
    var repeatOverride by remember { mutableIntStateOf(1) }
    // Playback runs only while `isAddable` is true, so the clip and iteration values matter only
    // in that case.
    val shimmerProgress: Float by
        animateLottieCompositionAsState(
            composition = composition,
            isPlaying = isAddable,
            clipSpec = shimmerColors,
            iterations = repeatOverride,
        )
    // Keyed on `shimmerProgress`, this effect re-runs on every progress change, so the clip is
    // reassigned to match the current flags each time. With neither flag set, no branch matches
    // and the last clip and iteration count are kept.
    LaunchedEffect(shimmerProgress, isAddable, isSelected) {
        when {
            isAddable && !isSelected -> {
                // Addable and not selected: frames 6–25 repeat with `Int.MAX_VALUE` iterations,
                // which in practice loops without end.
                shimmerColors = LottieClipSpec.Frame(min = 6, max = 25)
                repeatOverride = Int.MAX_VALUE
            }
            // Selected: frames 26–33 play once.
            isSelected -> {
                shimmerColors = LottieClipSpec.Frame(min = 26, max = 33)
                repeatOverride = 1
            }
        }
    }
    val modifierWithBackground: Modifier =
        modifier
            .background(color = ThemeAccessor.colorScheme.background)
    val rowModifier: Modifier =
        modifierWithBackground
            .thenIf(drawBottomLine) {
                drawBehind {
                    // Converts 1 dp to pixels. At density 2.75 the stroke is 2.75 px wide, drawn
                    // along the bottom edge at `size.height`.
                    val strokeWidth: Float = 1.dp.value * density
                    drawLine(
                        color = bottomLineColor,
                        start = Offset(0f, size.height),
                        end = Offset(size.width, size.height),
                        strokeWidth = strokeWidth,
                    )
                }
            }.clickable(
                enabled = !isAddable && !isSelected,
                onClick = onAddWordClick,
            ).padding(
                horizontal = ThemeAccessor.dimensions.spacing,
                vertical = ThemeAccessor.dimensions.spacing,
            )

    Row(
        modifier = rowModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Same condition as the looping clip branch, so the animation is on screen exactly while
        // that clip applies.
        if (isAddable && !isSelected) {
            Box(modifier = Modifier.size(size = 32.dp), contentAlignment = Alignment.Center) {
                LottieAnimation(
                    composition = composition,
                    progress = { shimmerProgress },
                    modifier = Modifier.size(size = 20.dp),
                )
            }
        } else {
            // The button is disabled once selected. The same `onAddWordClick` runs whether the
            // button or the row is tapped.
            IconButton(
                onClick = onAddWordClick,
                modifier = Modifier.size(size = 32.dp),
                enabled = !isSelected,
                content = {
                    Icon(
                        painter = painterResource(id = if (isSelected) R.drawable.round_check_24 else R.drawable.outline_add_24),
                        contentDescription = "Back button",
                        modifier = Modifier.size(size = 20.dp),
                        tint =
                            if (isSelected) {
                                ThemeAccessor.extendedColors.accent().selected()
                            } else {
                                ThemeAccessor.extendedColors.neutral().secondary()
                            },
                    )
                },
            )
        }
        Column(
            modifier =
                Modifier
                    .padding(start = ThemeAccessor.dimensions.spacing)
                    .weight(weight = 1f, fill = false),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // An empty sense draws no line, so only the translation appears.
            if (sense.length > 0) {
                val color =
                    if (isSelected) {
                        ThemeAccessor.extendedColors.accent().selected()
                    } else {
                        ThemeAccessor.extendedColors.neutral().secondary()
                    }
                Text(
                    text = sense,
                    color = color,
                    style = ThemeAccessor.typography.bodySmall,
                )
            }
            // The translation uses `onSurface` rather than the secondary colour when unselected,
            // which sets it apart from the sense line above it.
            val color =
                if (isSelected) {
                    ThemeAccessor.extendedColors.accent().selected()
                } else {
                    ThemeAccessor.colorScheme.onSurface
                }
            Text(text = translation, color = color, style = ThemeAccessor.typography.bodyLarge)
        }
    }
}
