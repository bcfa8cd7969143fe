package app.audioplayer.ui

import android.os.Looper
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performClick
import com.caltavik.caltavik.feature.StartedAppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** A word's audio button opens the audio modal, which plays the word at normal speed, then slow, showing playing then stopped. */
@RunWith(RobolectricTestRunner::class)
class AudioPlayerRouteTest : StartedAppTest() {
    private fun finishClip() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private val play = hasContentDescription("Play")
    private val stop = hasContentDescription("Stop")

    @Test
    fun theModalPlaysTheWordNormalThenSlowAndShowsPlayingThenStopped() = launch {
        // The address each clip is loaded from.
        val played = mutableListOf<String>()
        val address = DataSource::class.java.getDeclaredField("dataSource").apply { isAccessible = true }
        ShadowMediaPlayer.setMediaInfoProvider { played += address.get(it) as String; ShadowMediaPlayer.MediaInfo(1000, 0) }
        // The word is played in the Spanish region stored for it (Latin America unless changed).
        val normal = "https://audio1.lexicon.example/audio?lang=es&text=grande&region=latam"
        val slow = "https://audio1.lexicon.example/audio?lang=es&text=grande&speed=0&region=latam"
        // A word of the bundled dictionary that has no recorded pronunciations: its headword's button plays it.
        search("grande")
        waitFor(hasContentDescription("Audio icon"))
        compose.onAllNodes(hasContentDescription("Audio icon"))[0].performClick()

        // The modal (drawn last) loads the word at normal speed: its button shows stop while it plays.
        until { played.isNotEmpty() }
        assertEquals(listOf(normal), played)
        waitFor(stop)
        finishClip()
        until { compose.onAllNodes(stop).fetchSemanticsNodes().isEmpty() }

        // The slow button comes first in the modal's row.
        val buttons = compose.onAllNodes(play)
        buttons[buttons.fetchSemanticsNodes().size - 2].performClick()
        until { slow in played }
        assertEquals(listOf(normal, slow), played.distinct())
        waitFor(stop)
        finishClip()
        until { compose.onAllNodes(stop).fetchSemanticsNodes().isEmpty() }
    }
}
