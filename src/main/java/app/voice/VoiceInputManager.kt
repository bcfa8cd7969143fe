/*
 * Drives Android's SpeechRecognizer in English or Spanish and publishes four flows: recognized
 * text, language choice, listening and error events, and a sliding window of 25 level samples.
 * startRecognition is the entry point. On Android 13+ it first checks on-device language support,
 * and then either requests a model download or starts listening. startListening launches a
 * coroutine that copies rmsLevel into the window every 40 ms; the listener's onRmsChanged writes
 * that value. The listener also writes partial text into the result flow and turns errors and
 * final results into events. stopListening cancels the sampler.
 */
package app.voice

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.speech.RecognitionSupport
import android.speech.RecognitionSupportCallback
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import androidx.annotation.RequiresApi
import app.data.tables.Logger
import app.preferences.LorleLinPreferences
import app.util.AppContainer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class VoiceInputManager(private val context: Context, private val lorleLinLanguageStorageManager: LorleLinPreferences) :
    LorleLinLanguage {
    /**
     * Events are sent with non-suspending tryEmit so that listener callbacks and plain methods can
     * send them.
     */
    private val stateFlow = AppContainer.navigationEventsStorage<AnalyticsService>()
    private val resultFlow = MutableStateFlow<String?>(null)

    /**
     * Seeded from the stored preference; toggleLanguage keeps the stored value and this flow in
     * step.
     */
    private val spanishEnabledFlow = MutableStateFlow(lorleLinLanguageStorageManager.isSpanishSelected)

    private val barsFlow = MutableStateFlow<List<Float>>(createEmptyBars())
    /**
     * Null when no recognizer is available; every call on it uses ?. so it is skipped, but state
     * events and bar sampling still run.
     */
    private val recognizer: SpeechRecognizer? = createRecognizer(context)
    private val listener = createListener()
    /**
     * Starts as an empty Job so the first cancel in startListening has a target; each sampler
     * launch replaces it.
     */
    private var job: Job = Job()
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default + Job())
    /**
     * Written by onRmsChanged and read by the sampler on Dispatchers.Default; negative dB readings
     * are stored as 0.
     */
    var rmsLevel = 0f

    /**
     * When the selected language is supported on device but not installed, it stops and asks for a
     * download instead of listening. Otherwise it starts listening. Example: Spanish selected,
     * installed [en-US], supported [en-US, es-US] leads to a download. A null recognizer means
     * nothing starts.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun ensureModelInstalled() {
        val intent = createRecognizerIntent()

        // Check if the language model is installed or available
        recognizer?.checkRecognitionSupport(
            intent,
            context.mainExecutor,
            object : RecognitionSupportCallback {
                override fun onSupportResult(recognitionSupport: RecognitionSupport) {
                    val language =
                        if (spanishEnabledFlow.value) "es-US" else "en-US"

                    if (!recognitionSupport.installedOnDeviceLanguages.contains(language)
                        && recognitionSupport.supportedOnDeviceLanguages.contains(language)
                    ) {
                        stopListening()
                        recognizer?.triggerModelDownload(intent)
                    } else {
                        startListening()
                    }
                }

                // A failed check is only logged; listening is not started.
                override fun onError(error: Int) {
                    Logger.log(
                        this::class.java.simpleName,
                        null,
                        "Check RecognitionSupportCallback error"
                    )
                }
            })
    }

    /**
     * Runs after the property initializers above, so recognizer and listener already exist here.
     */
    init {
        recognizer?.apply {
            setRecognitionListener(listener)
        }
    }

    private fun createEmptyBars() = List(DEFAULT_LEVEL_COUNT) {
        0f
    }

    /**
     * Built fresh on each start, so it reads the language selected at that moment.
     */
    private fun createRecognizerIntent() = Intent().apply {
        val language =
            if (spanishEnabledFlow.value) "es-US" else "en-US"

        putExtra(RecognizerIntent.EXTRA_LANGUAGE, language)
        putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)

        // These string-keyed extras ask the recognizer to wait for 4000 ms of silence before
        // treating input as possibly or fully complete.
        putExtra("android.speech.extras.SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS", 4000)
        putExtra("android.speech.extras.SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS", 4000)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            putExtra(
                RecognizerIntent.EXTRA_SEGMENTED_SESSION,
                RecognizerIntent.EXTRA_AUDIO_SOURCE
            )
        }
    }

    private fun createListener() = object : VoiceRecognitionListener() {
        override fun onRmsChanged(rmsdB: Float) {
            rmsLevel = if (rmsdB < 0) {
                0f
            } else {
                rmsdB
            }
        }

        // Joins all hypotheses with spaces, so ["hello", "world"] becomes "hello world". A null,
        // empty or blank result leaves the previous text in place.
        override fun onPartialResults(results: Bundle?) {
            val temp = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
            if (!temp.isNullOrEmpty()) {
                val text = temp.reduce { acc, s -> "$acc $s" } ?: ""
                if (!text.isBlank()) {
                    resultFlow.update { text }
                }
            }
        }

        // ERROR_CLIENT and ERROR_NO_MATCH end listening like a normal stop; every other code
        // becomes Error.
        override fun onError(error: Int) {
            stateFlow.tryEmit(
                when (error) {
                    SpeechRecognizer.ERROR_CLIENT,
                    SpeechRecognizer.ERROR_NO_MATCH,
                        -> AnalyticsService.Listening(false)

                    else -> AnalyticsService.Error
                }
            )
        }

        // Only ends the listening state; the published text comes solely from partial results.
        override fun onResults(results: Bundle?) {
            stateFlow.tryEmit(AnalyticsService.Listening(false))
        }
    }

    /**
     * Prefers an on-device recognizer on Android 12+ when one is available, then the default
     * service, and otherwise returns null.
     */
    private fun createRecognizer(context: Context): SpeechRecognizer? {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    && SpeechRecognizer.isOnDeviceRecognitionAvailable(context) -> {
                SpeechRecognizer.createOnDeviceSpeechRecognizer(context)
            }

            SpeechRecognizer.isRecognitionAvailable(context) -> {
                SpeechRecognizer.createSpeechRecognizer(context)
            }

            else -> null
        }
    }

    /**
     * Resets the window and rmsLevel, then cancels the previous sampler before launching the new
     * one, so only one sampler runs at a time.
     */
    private fun startListening() {
        recognizer?.startListening(createRecognizerIntent())
        stateFlow.tryEmit(AnalyticsService.Listening(true))
        barsFlow.update {
            createEmptyBars()
        }
        rmsLevel = 0f
        job.cancel()
        job = scope.launch {
            while (isActive) {
                val tempBars = barsFlow.value.toMutableList()
                // first() is the oldest sample, which is about to slide out. If it has the same
                // integer part as a non-zero rmsLevel, the new sample is lowered by 1. Example:
                // oldest 5.3 and rms 5.8 give 4.8.
                val shouldUpdate = tempBars.first().toInt() == rmsLevel.toInt() && rmsLevel.toInt() != 0
                // Appends one sample and keeps the last 25, so the window slides by one per tick;
                // at 40 ms per tick it spans about one second.
                barsFlow.update {
                    tempBars.apply {
                        add(
                            if (shouldUpdate) {
                                rmsLevel - 1
                            } else {
                                rmsLevel
                            }
                        )
                    }.takeLast(DEFAULT_LEVEL_COUNT)
                }
                delay(40)
            }
        }
    }

    /**
     * Persists the choice first, then updates the flow; this affects the next intent built, not a
     * session already running.
     */
    override fun toggleLanguage() {
        val selected = !spanishEnabledFlow.value
        lorleLinLanguageStorageManager.isSpanishSelected = selected
        this.spanishEnabledFlow.update { selected }
    }

    /**
     * Leaves the bars as they were; the next startListening resets them.
     */
    override fun stopListening() {
        recognizer?.stopListening()
        job.cancel()
        stateFlow.tryEmit(AnalyticsService.Listening(false))
    }

    override fun clearResult() {
        resultFlow.update { null }
    }

    /**
     * On Android 13+ the support check answers asynchronously and may request a download instead
     * of starting; older versions start listening immediately.
     */
    override fun startRecognition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ensureModelInstalled()
        } else {
            startListening()
        }
    }

    companion object {
        private const val DEFAULT_LEVEL_COUNT = 25
    }

    /**
     * Each getter returns a new read-only view of the same backing flow, so every collector sees
     * the same values.
     */
    override val spanishEnabled: StateFlow<Boolean>
        get() = spanishEnabledFlow.asStateFlow()

    override val result: StateFlow<String?>
        get() = resultFlow.asStateFlow()

    override val state: SharedFlow<AnalyticsService>
        get() = stateFlow.asSharedFlow()

    override val bars: StateFlow<List<Float>>
        get() = barsFlow.asStateFlow()
}
