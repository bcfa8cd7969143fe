/*
 * Shows a hint string as a headline, and for the listening prompt it animates how many trailing
 * characters are visible. An item effect sets the int target to 4 for that prompt and to 0
 * otherwise. animateIntAsState, with an infinite restarting 1500 ms tween, turns that target into
 * an animated count. A second effect, keyed on that count, recomputes the visible text.
 */
package lorlelin.displayitems

import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.caltavik.caltavik.R
import displayitems.DisplayItem
import ui.theme.ThemeAccessor

@Composable
fun AwaitingSoundItem(modifier: Modifier = Modifier, item: DisplayItem.Hint) {
    val baseText = stringResource(id = item.textRes)
    // Keyed on baseText, so the shown text resets to the full string whenever the resolved
    // resource string changes.
    var currentText by remember(baseText) {
        mutableStateOf(baseText)
    }
    var dotCount by remember { mutableIntStateOf(0) }
    
    // Create animated dot count state
    val animatedDotCount by animateIntAsState(
        targetValue = dotCount,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1500),
            repeatMode = RepeatMode.Restart
        ),
        label = "Listening ellipsis animation"
    )
    
    // Update text based on animated dot count
    LaunchedEffect(animatedDotCount, item) {
        // Only the listening prompt is trimmed; the full text is shown when trimming is out of range
        if (item.textRes == R.string.voice_translation_empty_text) {
            currentText = try {
                // Count 1 cuts 2 characters, so a 12-character string shows 10. Count 3 shows it
                // all. Count 4 gives -1 and makes substring throw.
                val dotsToTrim = 3 - animatedDotCount
                baseText.substring(0, baseText.length - dotsToTrim)
            } catch (e: Exception) {
                baseText
            }
        }
    }
    
    // Update dot count whenever the item changes
    LaunchedEffect(item) {
        // The target of 4 is one past the full-text count of 3. Other hints keep 0 and are never
        // trimmed, because the effect above skips them.
        dotCount = if (item.textRes == R.string.voice_translation_empty_text) 4 else 0
    }
    
    Text(
        text = currentText,
        modifier = modifier
            .padding(ThemeAccessor.dimensions.gapWide),
        color = ThemeAccessor.extendedColors.headlineColors().awaitingText(),
        style = ThemeAccessor.typography.headlineMedium,
    )
}
