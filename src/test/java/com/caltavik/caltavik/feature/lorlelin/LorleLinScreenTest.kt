/*
 * Launches HomeActivity with audio permission granted and opens voice translation with the first
 * clickable node inside the search bar. The test then acts as the speech recogniser through
 * Robolectric's ShadowSpeechRecognizer: it answers the support query, feeds partial and final
 * results, and checks that both the transcript and its translation appear and that the
 * indeterminate spinner is gone. Switching the flag and tapping the microphone again must make the
 * recogniser's next intent ask for Spanish. Each trigger is followed by idling the main looper,
 * because Robolectric's paused looper runs posted work only when idled.
 */
package com.caltavik.caltavik.feature.lorlelin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.speech.RecognitionSupport
import android.speech.SpeechRecognizer
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.caltavik.caltavik.feature.HomeActivity
import com.caltavik.caltavik.network.StubServerTest
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowStatFs

/** Voice translation: the home microphone opens it; what the (shadowed) recogniser hears is translated and listed. */
@RunWith(RobolectricTestRunner::class)
class LorleLinScreenTest : StubServerTest() {
    /**
     * An empty rule: the composition comes from the activity that ActivityScenario launches, not
     * from setContent in the test.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Polls for up to 60 seconds. Each poll idles the main looper first so posted callbacks and
     * recomposition can run, then searches the unmerged tree, where nodes nested in merged parents
     * keep their own text and tags.
     */
    private fun waitFor(matcher: SemanticsMatcher) = compose.waitUntil(60_000) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun aRecognisedUtteranceIsTranslatedAndListed() {
        // Gives the data directory 1,000,000 blocks in total, free and available, so a free-space
        // check made during the flow sees room.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 1_000_000, 1_000_000)
        // Robolectric's MediaPlayer shadow reports every data source as 1000 ms long with no
        // preparation delay, so players can prepare instead of failing on unknown media.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        ShadowSpeechRecognizer.setIsOnDeviceRecognitionAvailable(true)
        // Home opens the voice screen once the microphone is allowed.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        // use closes the scenario when the block ends, which destroys the activity.
        ActivityScenario.launch<HomeActivity>(Intent(context, HomeActivity::class.java)).use {
            waitFor(hasTestTag("searchBar"))
            // The search bar's first button is the microphone.
            compose.onAllNodes(hasClickAction() and hasAnyAncestor(hasTestTag("searchBar"))).onFirst().performClick()
            waitFor(hasText("Voice translation"))

            // The voice screen created its recogniser when it opened, so the latest shadowed
            // recogniser is the one it listens with.
            val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
            // Answers the screen's support check with en-US installed on the device; the listening
            // intent checked next is only sent after this answer.
            recognizer.triggerSupportResult(RecognitionSupport.Builder().setInstalledOnDeviceLanguages(listOf("en-US")).build())
            shadowOf(Looper.getMainLooper()).idle()
            // The extra is read by its literal key, which is the value of
            // RecognizerIntent.EXTRA_LANGUAGE.
            assertEquals("en-US", recognizer.lastRecognizerIntent.getStringExtra("android.speech.extra.LANGUAGE"))
            // The first words open the transcription, the next fill it.
            for (heard in listOf("hello", "hello dog")) {
                // Each bundle holds a one-entry hypothesis list under RESULTS_RECOGNITION, with
                // the whole text heard so far: first "hello", then "hello dog".
                recognizer.triggerOnPartialResults(Bundle().apply {
                    putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(heard))
                })
                // Idling after each partial lets the screen handle it before the next one arrives.
                shadowOf(Looper.getMainLooper()).idle()
            }
            // The final bundle carries no text, so the utterance that gets translated is the one
            // the last partial gave.
            recognizer.triggerOnResults(Bundle())

            // "hola perro" is what the server returns for "hello dog"; the transcript itself is
            // checked next.
            waitFor(hasText("hola perro"))
            waitFor(hasText("hello dog"))
            // The spinner shown while listening gave way to the transcription.
            assertEquals(0, compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate), useUnmergedTree = true).fetchSemanticsNodes().size)

            // Touched where they are drawn: the switch turns to Spanish, the microphone listens again, in Spanish.
            compose.onNode(hasContentDescription("English flag"), useUnmergedTree = true).performTouchInput { click() }
            // The flag was touched first, so this tap on the microphone starts listening in the
            // switched language.
            compose.onNode(hasContentDescription("Microphone icon"), useUnmergedTree = true).performTouchInput { click() }
            // A support result with no installed languages still lets listening start, as the
            // es-US check below shows.
            recognizer.triggerSupportResult(RecognitionSupport.Builder().build())
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("es-US", recognizer.lastRecognizerIntent.getStringExtra("android.speech.extra.LANGUAGE"))
        }
    }
}
