/*
 * Holds ready-made composable lambdas: two that render PronunciationRenviLia with fixed sample
 * data for the word "beautiful", and three that draw small theme-tinted icons. The two
 * PronunciationRenviLia variants build the same syllables, spelling option and region. They differ
 * only in whether the single Pronunciation carries a thumbnail and a list of videos. Every handler
 * they pass is a no-op, the player is null and audio is off, so they show static state only.
 * Nothing is shared between the lambdas; each one rebuilds its lists every time it runs.
 */
package renvilia

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import analytics.AudioSource
import app.pronunciation3.Pronunciation
import app.pronunciation3.Region
import app.pronunciation3.SpellingOption
import app.pronunciation3.SpellingType
import app.pronunciation3.Syllable
import app.tense.persistentListOf
import com.caltavik.caltavik.R
import pronunciation.player.PronunciationPlayerState
import ui.theme.AppTheme

object PronunciationRenviLiaSingletons {
    /**
     * Variant with every media field null (thumbnailUrl, videoUrl, videoUrls); its data must stay
     * identical to renviLiaWithImageComposable except for those fields.
     */
    val renviLiaNoImageComposable = @Composable {
        // Three syllables in order; only the first is accented and only the last ends the word, so
        // together they spell one word.
        val syllables = persistentListOf(
            Syllable(id = "11", value = "biu", isAccented = true, isEndOfWord = false),
            Syllable(id = "22", value = "tee", isAccented = false, isEndOfWord = false),
            Syllable(id = "33", value = "fuhl", isAccented = false, isEndOfWord = true),
        )
        // The same value is used for the only spelling option and for selectedSpelling below, so
        // the selection always matches an available option.
        val spellingType = SpellingType.SPA
        val spellingOptions = persistentListOf(
            SpellingOption(syllables = syllables, type = spellingType),
        )
        // Used both as the pronunciation's region and as selectedRegion, with showRegionPicker
        // false, so one region is shown and no other can be picked.
        val region = Region.UnitedStates
        val pronunciations = persistentListOf(
            Pronunciation(
                mediaItemId = "",
                word = "beautiful",
                spellings = spellingOptions,
                region = region,
                senses = null, thumbnailUrl = null, videos = null
            ),
        )

        // isCurrentlyPlaying returns false for any pronunciation and index, and every click
        // handler is empty, so no callback reaches outside this lambda. The id "123" in
        // playerState does not match the pronunciation's empty mediaItemId.
        PronunciationRenviLia(
            translation = "beautiful",
            showRegionPicker = false,
            pronunciations = pronunciations,
            selectedRegion = region,
            selectedSpelling = spellingType,
            playerState = PronunciationPlayerState(currentlyPlayingPronunciationId = "123"),
            source = AudioSource.Headword,
            player = null,
            isAudioEnabled = false,
            isSlowSpeed = false,
            isCurrentlyPlaying = { p, i -> false },
            onPlayButtonClicked = {},
            onSlowButtonClicked = {},
            onRegionSelected = {},
            onSpellingSelected = {},
            onPlayPronunciationVideo = { _, _, _, _ -> },
            onPlaySyllableClicked = { _,_,_->},
            onSeeAllClicked = {},
            onCloseClicked = {},
            onLearnMoreClicked = {},
            onSelectHelpScreen = {},
            onLinkOutClicked = {}
        )

    }
    /**
     * The help, share and close icons share the same 16dp size and primary tint, and differ only
     * in drawable and content description; change all three together to keep them uniform.
     */
    val helpIconComposable = @Composable {
        Icon(
            painter = painterResource(R.drawable.ic_help_circle_outline_image),
            contentDescription = "Help icon",
            modifier = Modifier.size(16.dp),
            tint = AppTheme.colorScheme.primary,
        )
    }
    val shareIconComposable = @Composable {
        Icon(
            painter = painterResource(R.drawable.ic_share_image),
            contentDescription = "Share icon",
            modifier = Modifier.size(16.dp),
            tint = AppTheme.colorScheme.primary,
        )
    }
    val closeIconComposable = @Composable {
        Icon(
            painter = painterResource(R.drawable.ic_close_image),
            contentDescription = "Close icon",
            modifier = Modifier.size(16.dp),
            tint = AppTheme.colorScheme.primary,
        )
    }
    // When the pronunciation player modal will display any images.
    val renviLiaWithImageComposable = @Composable {
        // Same sample data as renviLiaNoImageComposable; only videoUrl and videoUrls differ, so
        // edit both blocks together.
        val syllables = persistentListOf(
            Syllable(id = "11", value = "biu", isAccented = true, isEndOfWord = false),
            Syllable(id = "22", value = "tee", isAccented = false, isEndOfWord = false),
            Syllable(id = "33", value = "fuhl", isAccented = false, isEndOfWord = true),
        )
        val spellingType = SpellingType.SPA
        val spellingOptions = persistentListOf(
            SpellingOption(syllables = syllables, type = spellingType),
        )
        val region = Region.UnitedStates
        // A single-entry list passed as the pronunciation's videos. Together with the non-null
        // thumbnailUrl, this is the only data that differs from the no-image variant.
        val videoDialogUrls = persistentListOf(
            "Some video url",
        )
        val pronunciations = persistentListOf(
            Pronunciation(
                mediaItemId = "",
                word = "beautiful",
                spellings = spellingOptions,
                region = region,
                senses = null, thumbnailUrl = "https://cdn.example/speakers-1/mobile_8@3x.jpg", videos = videoDialogUrls
            ),
        )

        // The arguments are identical to the call in renviLiaNoImageComposable, so any visual
        // difference comes only from the thumbnail and videos set above.
        PronunciationRenviLia(
            translation = "beautiful",
            showRegionPicker = false,
            pronunciations = pronunciations,
            selectedRegion = region,
            selectedSpelling = spellingType,
            playerState = PronunciationPlayerState(currentlyPlayingPronunciationId = "123"),
            source = AudioSource.Headword,
            player = null,
            isAudioEnabled = false,
            isSlowSpeed = false,
            isCurrentlyPlaying = { p, i -> false },
            onPlayButtonClicked = {},
            onSlowButtonClicked = {},
            onRegionSelected = {},
            onSpellingSelected = {},
            onPlayPronunciationVideo = { _, _, _, _ -> },
            onPlaySyllableClicked = { _,_,_->},
            onSeeAllClicked = {},
            onCloseClicked = {},
            onLearnMoreClicked = {},
            onSelectHelpScreen = {},
            onLinkOutClicked = {}
        )

    }
}
