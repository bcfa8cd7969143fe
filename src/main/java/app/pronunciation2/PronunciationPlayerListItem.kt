/*
 * Renders one pronunciation entry as a region label, a player, one label-and-syllable row per
 * spelling, and an optional divider. It works out from the shared player state whether playback of
 * this entry was requested before its videos finished loading. Once the item reports its videos as
 * ready, it replays that request as a full video or a single syllable. The modal flag in the same
 * state decides whether this row gets the inline player and whether it shows the syllable
 * selection.
 */
package app.pronunciation2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.media3.common.Player
import app.pronunciation3.Pronunciation
import app.pronunciation3.Region
import app.pronunciation3.SpellingType.Companion.getDisplayStringRes
import pronunciation.PronunciationStatus
import pronunciation.player.pronunciationPlayer
import pronunciation.ui.renderRegionLabel
import pronunciation.ui.renderSpellingTypeLabel
import pronunciation.ui.renderSpellings
import pronunciation.player.PronunciationPlayerState
import ui.theme.ThemeAccessor

@Composable
fun PronunciationPlayerListItem(
  modifier: Modifier = Modifier,
  item: Pronunciation,
  showDivider: Boolean,
  pronunciationPlayerState: PronunciationPlayerState,
  isEnglishLocale: Boolean,
  player: Player? = null,
  onPlayPronunciationVideo: () -> Unit,
  onPlaySyllable: (videoId: String) -> Unit,
  showAudioButton: Boolean,
  showSlowButton: Boolean,
  showSyllableButtons: Boolean,
  isCurrentlyPlaying: (text: String, isSlow: Boolean, region: Region) -> Boolean,
  onSlowButtonClicked: (isPlaying: Boolean) -> Unit,
  onPlayAudioButtonClicked: (isPlaying: Boolean) -> Unit,
) {
  // Keyed on item, so it is recomputed only when a different item arrives. It is true while videos
  // exist and loading has not failed, which includes a state that is still loading.
  val hasVideos: Boolean = remember(item) {
    !item.videos.isNullOrEmpty() && item.videosLoadState != PronunciationStatus.Failed
  }

  // Both ids must match this item. When item.senses is null, the sense check passes only if the
  // stored sense id is also null.
  val didTryToPlay = remember(pronunciationPlayerState, item) {
    pronunciationPlayerState.didTryToPlayBeforeLoadingPronunciationId == item.mediaItemId &&
      pronunciationPlayerState.didTryToPlayBeforeLoadingSenseId == item.senses?.senseId
  }

  // A pending request with no syllable id means the whole pronunciation was asked for.
  val isPlayingFullPronunciation = remember(pronunciationPlayerState, didTryToPlay) {
    didTryToPlay && pronunciationPlayerState.didTryToPlayBeforeLoadingSyllableId == null
  }

  // This is the complement of the full case: a pending request that carries a syllable id.
  val isPlayingSyllable = remember(pronunciationPlayerState, didTryToPlay) {
    didTryToPlay && pronunciationPlayerState.didTryToPlayBeforeLoadingSyllableId != null
  }

  // Once the videos are loaded, resume the playback that was requested while they were loading.
  LaunchedEffect(item) {
    // Until the load state is Ready, nothing is replayed. The effect runs again only when item
    // changes.
    if (item.videosLoadState != PronunciationStatus.Ready) {
      return@LaunchedEffect
    }

    if (isPlayingFullPronunciation) {
      onPlayPronunciationVideo.invoke()
    } else if (isPlayingSyllable) {
      // The stored syllable id is passed to the same callback a syllable tap uses.
      pronunciationPlayerState.didTryToPlayBeforeLoadingSyllableId?.let {
        onPlaySyllable.invoke(it)
      }
    }
  }

  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    renderRegionLabel(
      modifier = Modifier
        .padding(start = ThemeAccessor.dimensions.spacingBase),
      region = item.region,
      color = ThemeAccessor.colorScheme.onSurface,
    )

    // While playback is in the modal, the inline player is withheld as null and the flag after it
    // is false, so this row does not drive the shared player.
    pronunciationPlayer(
      Modifier
        .fillMaxWidth()
        .padding(top = ThemeAccessor.dimensions.spacingLg),
      item,
      pronunciationPlayerState,
      if (!pronunciationPlayerState.isPlayingInModal) player else null,
      !pronunciationPlayerState.isPlayingInModal,
      onPlayPronunciationVideo,
      hasVideos,
      showAudioButton,
      showSlowButton,
      showSyllableButtons,
      isCurrentlyPlaying,
      onSlowButtonClicked,
      onPlayAudioButtonClicked,
      true,
      didTryToPlay,
    )

    for (spellingIndex in item.spellings.indices) {

      // Cached per item and index so each loop pass reuses the same spelling object.
      val spelling = remember(item, spellingIndex) { item.spellings[spellingIndex] }

      renderSpellingTypeLabel(
        modifier = Modifier.padding(top = ThemeAccessor.dimensions.spacingSm),
        spellingTypeFullName = stringResource(
          spelling.type.getDisplayStringRes(isEnglishLocale)
        ),
      )

      // This is not remembered and is recomputed on every recomposition. It is true only outside
      // the modal when the playing sense matches this item's sense; with both sense ids null it
      // also matches.
      val isSelected =
        !pronunciationPlayerState.isPlayingInModal &&
          pronunciationPlayerState.currentlyPlayingSenseId == item.senses?.senseId

      // The syllables are disabled whenever hasVideos is false, that is with no videos or a failed
      // load.
      renderSpellings(
        modifier = Modifier
          .fillMaxWidth()
          .padding(vertical = ThemeAccessor.dimensions.spacingLg),
        syllables = spelling.syllables,
        text = item.word,
        selectedSyllableId = pronunciationPlayerState.currentlyPlayingSyllable,
        showSelection = isSelected,
        enabled = hasVideos,
        onPlaySyllableClicked = onPlaySyllable,
      )
    }

    // The caller decides this, so the divider between entries can be left off, for example after
    // the last one.
    if (showDivider) {
      HorizontalDivider(
        modifier = Modifier
          .fillMaxWidth()
          .padding(
            top = ThemeAccessor.dimensions.spacingXs,
            bottom = ThemeAccessor.dimensions.spacingLg,
          ),
        thickness = 1.dp,
        color = ThemeAccessor.extendedColors.borders.divider,
      )
    }
  }
}
