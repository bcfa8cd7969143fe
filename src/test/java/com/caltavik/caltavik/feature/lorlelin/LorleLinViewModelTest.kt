package com.caltavik.caltavik.feature.lorlelin

import analytics.AnalyticsInteractor
import analytics.AnalyticsServiceImpl
import analytics.AudioPlayedTracker
import analytics.LorleLinAnalytics
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.speech.RecognitionSupport
import android.speech.SpeechRecognizer
import androidx.test.core.app.ApplicationProvider
import app.audio.AudioPlayer
import app.preferences.LorleLinPreferences
import app.session.UserPreferences
import app.voice.VoiceInputManager
import buildconfig.BuildConfigAccessorImpl
import com.caltavik.caltavik.model.LANG
import com.caltavik.caltavik.network.StubServerTest
import com.caltavik.caltavik.network.di.NetworkModule_ProvideTranslationApiFactory
import connectivity.StorageHelperImpl
import displayitems.DisplayItem
import feature.referencepage.DictionaryModeStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import lorlelin.LessonProgressImpl
import navigation.RequestQueueImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSpeechRecognizer
import translation.TranslationRemoteDataSource

/** Voice translation: what the (shadowed) recogniser hears is listed, translated by the engine and played. */
@RunWith(RobolectricTestRunner::class)
class LorleLinViewModelTest : StubServerTest() {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun heard(text: String) = Bundle().apply {
        putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(text))
    }

    @Test
    fun recognisedUtteranceIsTranslatedListedAndPlayed() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        ShadowSpeechRecognizer.setIsOnDeviceRecognitionAvailable(true)
        val analytics = AnalyticsServiceImpl(context)
        val player = AudioPlayer(context, BuildConfigAccessorImpl(), AudioPlayedTracker(analytics))
        val viewModel = LorleLinViewModel(
            VoiceInputManager(context, LorleLinPreferences(context) { LANG.EN }),
            TranslationRemoteDataSource(NetworkModule_ProvideTranslationApiFactory.provideTranslationApi(retrofit)),
            AnalyticsInteractor(analytics, UserPreferences(context)),
            LorleLinAnalytics(analytics),
            { LANG.EN },
            player,
            LessonProgressImpl(),
            RequestQueueImpl(),
            DictionaryModeStore(),
            StorageHelperImpl(context),
        )
        val collecting = CoroutineScope(Dispatchers.Main).apply { launch { viewModel.getUiState().collect {} } }
        val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())

        // The English model is installed, so listening starts and the list waits for speech.
        recognizer.triggerSupportResult(RecognitionSupport.Builder().setInstalledOnDeviceLanguages(listOf("en-US")).build())
        idleUntil { viewModel.getUiState().value.isMicrophoneListening }
        assertEquals("en-US", recognizer.lastRecognizerIntent.getStringExtra("android.speech.extra.LANGUAGE"))
        recognizer.triggerOnPartialResults(heard("hello"))
        shadowOf(Looper.getMainLooper()).idle()
        recognizer.triggerOnPartialResults(heard("hello dog"))
        shadowOf(Looper.getMainLooper()).idle()
        recognizer.triggerOnResults(heard("hello dog"))

        idleUntil { viewModel.getUiState().value.transcriptionItems.any { it is DisplayItem.TranslationText } }
        val items = viewModel.getUiState().value.transcriptionItems
        val heardItem = items.filterIsInstance<DisplayItem.TranscriptionItem>().single()
        val translation = items.filterIsInstance<DisplayItem.TranslationText>().single()
        assertEquals("hello dog", heardItem.query)
        assertEquals(DisplayItem.TranslationText("hola perro", true, translation.id), translation)
        assertEquals(items.indexOf(heardItem) + 1, items.indexOf(translation))
        assertEquals("hola perro", player.currentAudioState.value?.translation)
        collecting.cancel()
    }
}
