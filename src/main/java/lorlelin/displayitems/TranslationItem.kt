/*
 * Renders one translation entry as a Compose block: the translated text in headline style, above a
 * rounded bar holding audio, copy and menu buttons and a logo. TranslationItem turns the item into
 * callbacks keyed by its id or text and works out the play state. The private TranslationItemBar
 * sees only plain lambdas and a flag. The bar keeps its own copied flag and reset job, so the
 * check mark state belongs to each bar and is dropped when the bar leaves composition.
 */
package lorlelin.displayitems

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.R
import app.audioplayer.ui.AudioButtonWithStop
import app.data.tables.clickableNoRipple
import app.textfx.IconButton
import displayitems.DisplayItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.theme.ThemeAccessor

@Composable
fun TranslationItem(modifier: Modifier = Modifier,
                     item: DisplayItem.TranslationText,
                     hasAudio: Boolean,
                     isCurrentlyPlaying: (String) -> Boolean,
                     onAudioButton: (isPlaying: Boolean) -> Unit,
                     onCopyClicked: (String) -> Unit,
                     onMenuClicked: (String) -> Unit,
                     onTranslationTextClicked: (String) -> Unit,
                     onTranslationLogoClicked: () -> Unit,
) {
   // Always false when hasAudio is false, without calling isCurrentlyPlaying. The result is kept
   // until hasAudio or item changes, so a new answer from isCurrentlyPlaying alone does not
   // recompute it.
   val isPlaying = remember(hasAudio, item) {
      hasAudio && isCurrentlyPlaying(item.id)
   }
   // The two padding calls stack: large spacing on both sides and below, and none on top.
   Column(
      modifier = modifier
         .padding(
            horizontal = ThemeAccessor.dimensions.spacingLarge,
         )
         .padding(bottom = ThemeAccessor.dimensions.spacingLarge),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
   ) {
      // A tap on the text reports the item id, not the translation string.
      Text(
         item.translation,
         color = ThemeAccessor.extendedColors.textColors.primary,
         style = ThemeAccessor.typography.headlineMedium,
         modifier = Modifier
            .clickable { onTranslationTextClicked(item.id) }
      )
      // Copy hands the caller the translation text, while menu hands it the item id.
      TranslationItemBar(
         modifier = Modifier.padding(top = ThemeAccessor.dimensions.spacingMedium),
         isPlaying = isPlaying,
         onAudioButton = onAudioButton,
         onCopyClicked = { onCopyClicked(item.translation) },
         onMenuClicked = { onMenuClicked(item.id) },
         onLogoClicked = onTranslationLogoClicked
      )
   }
}

@Composable
private fun TranslationItemBar(
   modifier: Modifier = Modifier,
   isPlaying: Boolean,
   onAudioButton: (isPlaying: Boolean) -> Unit,
   onCopyClicked: () -> Unit,
   onMenuClicked: () -> Unit,
   onLogoClicked: () -> Unit,
) {
   // The scope is tied to this bar's composition, so a pending reset is cancelled if the bar is
   // removed.
   val scope = rememberCoroutineScope()
   // Drives the crossfade between the check mark and the copy icon.
   val copied = remember { mutableStateOf(false) }
   // Holds the pending reset so that a later tap can cancel it.
   val resetJob = remember { mutableStateOf<Job?>(null) }
   Row(
      modifier = modifier
         .background(
            ThemeAccessor.extendedColors.neutral.level1,
            RoundedCornerShape(12.dp)
         )
         .padding(
            start = ThemeAccessor.dimensions.spacingXSmall,
            end = ThemeAccessor.dimensions.spacingMedium,
            top = ThemeAccessor.dimensions.spacingXSmall,
            bottom = ThemeAccessor.dimensions.spacingXSmall
         ),
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.Start,
   ) {
      // The click passes the isPlaying value from this composition, so the caller gets the state
      // before the tap and can choose to stop or start.
      AudioButtonWithStop(
         modifier = Modifier
            .size(40.dp),
         isPlaying = isPlaying,
         size = 20.dp,
         onButtonClicked = { onAudioButton(isPlaying) },
         useCrossfade = true,
      )
      IconButton(
         onClick = {
            onCopyClicked()
            copied.value = true
            // Show the copied state for three seconds after the latest tap
            resetJob.value?.cancel()
            resetJob.value = scope.launch {
               // Example: taps at 0s and 2s cancel the first job, so the check mark clears at 5s,
               // not 3s.
               delay(3000)
               copied.value = false
            }
         },
         content = {
            Crossfade(
               targetState = copied.value,
               label = "copy"
            ) { show ->
               if (show) {
                  Icon(
                     Icons.Filled.Check,
                     contentDescription = "Check",
                     modifier = Modifier.size(ThemeAccessor.dimensions.iconSizeMedium)
                  )
               } else {
                  // Shown at first and again after each reset.
                  CopyIconLambda(false)
               }
            }
         },
         modifier = Modifier
            .size(40.dp)
            .padding(start = ThemeAccessor.dimensions.spacingXXSmall),
      )
      IconButton(
         onClick = onMenuClicked,
         content = {
            HamburgerIconLambda()
         },
         modifier = Modifier
            .size(40.dp)
            .padding(start = ThemeAccessor.dimensions.spacingXXSmall),
      )
      // Weight 1f takes the leftover row width and pushes the logo to the end edge.
      Spacer(modifier = Modifier.weight(1f))
      // A tap calls onLogoClicked with no arguments.
      Image(
         painter = painterResource(R.drawable.ic_ms_logo),
         contentDescription = "Microsoft logo",
         modifier = Modifier.clickableNoRipple { onLogoClicked() }
      )
   }
}
