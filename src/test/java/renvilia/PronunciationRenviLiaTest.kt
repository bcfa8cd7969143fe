/*
 * Renders the pronunciation modal for a US and a UK pronunciation built from two DTOs, with the
 * shown list and the selected region held in Compose state. Beside it, a real
 * ExoPronunciationPlayer with a disk cache is driven to read which clip URL each region plays. The
 * player's load-failure listener collects the ids of clips that cannot load, and marking those
 * pronunciations failed in the state must bring up the audio-only prompt. Player and cache are
 * released after each test.
 */
package renvilia

import analytics.AnalyticsServiceImpl
import analytics.AudioPlayedTracker
import analytics.AudioSource
import android.content.Context
import android.os.Looper
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.test.core.app.ApplicationProvider
import app.data.mapper.buildPronunciations
import app.pronunciation3.Pronunciation
import app.pronunciation3.Region
import app.pronunciation3.SpellingType
import com.caltavik.caltavik.network.dto.pronunciation.PronunciationDto
import kotlinx.collections.immutable.toImmutableList
import logging.FirebaseLoggingHandlerImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pronunciation.PronunciationStatus
import pronunciation.player.ExoPronunciationPlayer
import pronunciation.player.PronunciationPlayerProperties
import pronunciation.player.PronunciationPlayerState
import pronunciation.player.PronunciationVideoDetails
import ui.theme.AppTheme
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PronunciationRenviLiaTest {
    @get:Rule
    val compose = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * SimpleCache allows one instance per folder at a time, so it is released in tearDown before
     * another test opens it.
     */
    private val cache = SimpleCache(
        File(context.cacheDir, "media"), LeastRecentlyUsedCacheEvictor(10L * 1024 * 1024), StandaloneDatabaseProvider(context)
    )
    private val player = ExoPronunciationPlayer(
        context, AudioPlayedTracker(AnalyticsServiceImpl(context)), FirebaseLoggingHandlerImpl(context), cache
    )

    @After
    fun tearDown() {
        player.release()
        cache.release()
    }

    /**
     * One string fills the ipa, abc and spa spellings, and the speaker id equals the id, so each
     * clip URL carries that number twice.
     */
    private fun dto(id: Int, spa: String, region: String) =
        PronunciationDto(id = id, ipa = spa, abc = spa, spa = spa, region = region, hasVideo = 1, speakerId = id, version = 1, senses = null, source = "desert")

    /**
     * Registers the pronunciation's first video under its media item id, plays it in the modal
     * with full clips only, and returns the URI of the player's current item, which is set even if
     * loading later fails.
     */
    private fun clipUrlPlayedFor(pronunciation: Pronunciation): String {
        player.addVideos(listOf(PronunciationVideoDetails(pronunciation.videos!!.first(), pronunciation.mediaItemId)))
        player.playPronunciation(
            pronunciation.mediaItemId, null,
            PronunciationPlayerProperties(pronunciation.word, pronunciation.region, SpellingType.SPA, AudioSource.Pronunciation),
            shouldPlayOnlyFullPronunciation = true, isPlayingInModal = true
        )
        return player.getPlayer()!!.currentMediaItem!!.localConfiguration!!.uri.toString()
    }

    @Test
    fun playerShowsRegionAndSyllablesSwitchesRegionClipAndFallsBackWhenTheClipFails() {
        val pronunciations = listOf(dto(11, "ˈdes*ert", "US"), dto(12, "ˈde*sət", "UK")).buildPronunciations("en", "desert")
        var shown by mutableStateOf(pronunciations.toImmutableList())
        var region by mutableStateOf(Region.UnitedStates)
        compose.setContent {
            AppTheme {
                // The player is null here: the composable's playback is not under test, only its
                // labels and region callback.
                PronunciationRenviLia(
                    translation = "desert", showRegionPicker = false, pronunciations = shown, selectedRegion = region,
                    selectedSpelling = SpellingType.SPA, playerState = PronunciationPlayerState(), source = AudioSource.Pronunciation,
                    player = null, isAudioEnabled = false, isSlowSpeed = false, isCurrentlyPlaying = { _, _ -> false },
                    onSlowButtonClicked = {}, onPlayButtonClicked = {}, onRegionSelected = { region = it }, onSpellingSelected = {},
                    onPlayPronunciationVideo = { _, _, _, _ -> }, onPlaySyllableClicked = { _, _, _ -> }, onSelectHelpScreen = {},
                    onLinkOutClicked = {}, onCloseClicked = {}, onLearnMoreClicked = {}, onSeeAllClicked = {},
                )
            }
        }
        compose.onNodeWithText("United States").assertExists()
        compose.onNodeWithText("des").assertExists()
        compose.onNodeWithText("ert").assertExists()

        // Initialized only after the composable checks, and before any clip is added.
        player.initialize()
        val failed = mutableListOf<String>()
        player.setOnMediaItemLoadFailedListener { failed += it }
        // The URL carries the language code en, id 11, speaker 11 and version 1 from the US DTO.
        assertEquals(
            "https://media.example/mobile/lang_en_pron_11_speaker_11_syllable_all_version_1.mp4",
            clipUrlPlayedFor(pronunciations.first { it.region == region })
        )

        // Tapping the current region's label and then the other's drives onRegionSelected, which
        // updates the region state.
        compose.onNodeWithText("United States").performClick()
        compose.onNodeWithText("United Kingdom").performClick()
        compose.waitForIdle()
        assertEquals(Region.UnitedKingdom, region)
        compose.onNodeWithText("sət").assertExists()
        compose.onNodeWithText("ert").assertDoesNotExist()
        assertEquals(
            "https://media.example/mobile/lang_en_pron_12_speaker_12_syllable_all_version_1.mp4",
            clipUrlPlayedFor(pronunciations.first { it.region == region })
        )

        // The clip's host cannot be reached: the player reports the item, and once it is marked
        // failed the modal offers plain audio in place of the video.
        val deadline = System.currentTimeMillis() + 20_000
        // Idling the main looper delivers the player's callbacks; polling every 20 ms gives up
        // after 20 seconds, so a missing failure ends in the assertion below.
        while ("12" !in failed && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Both clips failed, in the order they were played.
        assertEquals(listOf("11", "12"), failed)
        compose.onNodeWithText("Play the audio at normal or slow speed").assertDoesNotExist()
        // Replacing the state with Failed copies of the pronunciations whose mediaItemId is in the
        // list recomposes the modal.
        shown = pronunciations.map {
            if (it.mediaItemId in failed) it.copy(videosLoadState = PronunciationStatus.Failed) else it
        }.toImmutableList()
        compose.waitForIdle()
        compose.onNodeWithText("Play the audio at normal or slow speed").assertExists()
    }
}
