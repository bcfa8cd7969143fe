/*
 * Plays pronunciation audio streamed from an HTTPS URL built from the text, language, speed and
 * region, and publishes the current clip and normal or slow playing flags as state flows. play
 * trims the translation, stops any running clip and clears the flags, records the clip, then has
 * createMediaPlayer reset or recreate the single shared MediaPlayer and set its source. The
 * prepared, completion and error listeners then set and clear the flag that matches the clip's
 * speed. release nulls the player so the next createMediaPlayer builds a new one.
 */
package app.audio

import analytics.AudioPlayedTracker
import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.widget.Toast
import app.data.tables.Logger
import app.pronunciation3.Region
import app.util.slugify
import com.caltavik.caltavik.R
import com.caltavik.caltavik.model.audio.AudioData
import buildconfig.BuildConfigAccessor
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import okhttp3.HttpUrl
import java.io.IOException
import java.util.HashMap
import java.util.Locale

class AudioPlayer(private val context: Context,
                  private val buildConfigAccessor: BuildConfigAccessor,
                  private val audioPlayerAnalyticsInteractor: AudioPlayedTracker):
    AudioPlayerAnalytics {
    /**
     * The one extra buffer slot lets tryEmit in setCurrentAudio succeed without suspending while a
     * collector is busy; with no replay, events sent while nothing collects are dropped.
     */
    private val playbackEventFlow: MutableSharedFlow<SyllableButton> = MutableSharedFlow(extraBufferCapacity = 1)

    private val currentAudio = MutableStateFlow<AudioData?>(null)
    private val playingNormal = MutableStateFlow(false)
    private val playingSlow = MutableStateFlow(false)
    /**
     * Shared by play, release and resetPlayback; it is null after release or a failed
     * createMediaPlayer until the next play.
     */
    private var mediaPlayer: MediaPlayer? = MediaPlayer()

    override val currentAudioState: StateFlow<AudioData?>
        get() = currentAudio.asStateFlow()
    override val slowPlayingState: StateFlow<Boolean>
        get() = playingSlow.asStateFlow()
    override val isPlaying: StateFlow<Boolean>
        get() = playingNormal.asStateFlow()
    override val playbackEvents: SharedFlow<SyllableButton>
        get() = playbackEventFlow.asSharedFlow()

    /**
     * For "el/la casa", Spanish, slow, Spain, the URL has path audio with lang=es, text set to the
     * slug of "el o la casa", speed=0 and region=spain; normal speed or a null region omits that
     * parameter.
     */
    private fun buildAudioUrl(text: String, isSpanish: Boolean, isSlow: Boolean, region: Region?): String {
        var temp = text

        // Spell out "el/la " as "el o la " before the text is slugified
        if(temp.startsWith("el/la ")) {
            // substring(6) drops exactly the six characters of "el/la ".
            temp = "el o la " + temp.substring(6)
        }

        val slugText: String = temp.slugify()

        // Query order is lang, text, then optional speed and region. Slow Spain audio ends with
        // "&speed=0&region=spain".
        var builder = HttpUrl.Builder()
            .scheme("https")
            .host("audio1.lexicon.example")
            .addPathSegment("audio")
            .addQueryParameter("lang", if(isSpanish) "ES".lowercase(Locale.ROOT) else "EN".lowercase(Locale.ROOT))
            .addQueryParameter("text", slugText)

        if (isSlow) {
            builder = builder.addQueryParameter("speed", "0")
        }
        if (region != null) {
            builder = builder.addQueryParameter("region", region.code.lowercase(Locale.ROOT))
        }

        return builder.build().toString()
    }

    /**
     * Returns null when setDataSource throws, after showing a toast, logging and releasing the
     * player; play then stores that null in the field.
     */
    private fun createMediaPlayer(text: String, isSpanish: Boolean, isSlow: Boolean, region: Region?): MediaPlayer? {
        var mediaPlayer = mediaPlayer
        // If the player was released, create a new one.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer()
        }

        // Reset puts a reused player back in the idle state, where setDataSource is allowed even
        // after an earlier clip.
        mediaPlayer.reset()
        mediaPlayer.setAudioAttributes(
            AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        )
        try {
            val headers = HashMap<String, String>()
            // For a versionName of "1.0" the header reads "Lexicon android v1.0".
            headers["User-Agent"] = buildUserAgent(buildConfigAccessor.versionName)
            mediaPlayer.setDataSource(context,
                Uri.parse(buildAudioUrl(text, isSpanish, isSlow, region)),
                headers
            )
        } catch (e: IOException) {
            showToast()
            val TAG = AudioPlayer::class.java.simpleName
            Logger.log(TAG, null, "Error with audio  " + e.message)
            mediaPlayer.release()
            return null
        }
        return mediaPlayer
    }

    private fun showToast() {
        Toast.makeText(context, R.string.unexpected_error_message, Toast.LENGTH_SHORT).show()
    }

    override fun play(audioData: AudioData, trackAudioPlayed: Boolean) {
        val translation = audioData.translation
        // Look for a semicolon and ignore it and anything following it
        val semicolonPosition = translation.indexOf(";")
        var direction = translation
        // Only a semicolon after the first character cuts the text: "casa;house" becomes "casa",
        // while ";casa" is kept whole.
        if (semicolonPosition > 0)
            direction = translation.substring(0, semicolonPosition)
        try {
            // Flags are cleared only when a clip was actually playing; otherwise they keep their
            // current values.
            if (mediaPlayer?.isPlaying == true) {
                mediaPlayer?.stop()

                if(playingNormal.value){
                    playingNormal.update { false }
                }

                if(playingSlow.value){
                    playingSlow.update { false }
                }
            }

            // The clip is recorded before the player is built, so it stays current even if
            // creation fails.
            currentAudio.update { audioData }
            val player = createMediaPlayer(
                direction,
                audioData.isSpanish,
                audioData.isSlow,
                audioData.pronunciationRegion
            )

            if (player != null) {
                player.prepareAsync()
                player.setOnPreparedListener { mp ->
                    if(audioData.isSlow) {
                        playingSlow.update { true }
                    }else {
                        playingNormal.update { true }
                    }

                    audioPlayerAnalyticsInteractor.trackAudioPlayed(trackAudioPlayed, audioData.isSlow, direction, audioData.pronunciationRegion, audioData.spellingType, false, audioData.source, null)

                    mediaPlayer?.start()
                }
                player.setOnCompletionListener {
                    if(audioData.isSlow) {
                        playingSlow.update { false }
                    }else {
                        playingNormal.update { false }
                    }

                    // Releasing also drops the reference, so the next play builds a fresh MediaPlayer.
                    release()
                }
                player.setOnErrorListener { _, _, _ ->
                    if(audioData.isSlow) {
                        playingSlow.update { false }
                    }else {
                        playingNormal.update { false }
                    }

                    mediaPlayer?.reset()
                    // Returns false if needing to pass the callback to OnCompletionListener
                    false
                }

            }
            // Assigned after the listeners are set, so the prepared callback's
            // mediaPlayer?.start() uses this field.
            mediaPlayer = player

        } catch (exception: Exception) {
            // Any exception from play leads only to a toast and a log entry; flags already cleared
            // stay cleared.
            showToast()

            val TAG = AudioPlayer::class.java.simpleName
            Logger.log(TAG, null, "Error with translation audio " + exception.message)
        }
    }

    override fun playWithoutTranslationStop(audioData: AudioData) {
        // Passes false as the trackAudioPlayed argument.
        play(audioData, false)
    }

    override fun stopAndClear() {
        // Resets the player but does not release it, unlike the completion path.
        resetPlayback()
        currentAudio.update { null }
    }

    override fun release() {
        mediaPlayer?.release()
        mediaPlayer = null
    }

    override fun isPlayingTranslation(translationId: String, isSlow: Boolean, region: Region?): Boolean {
        // The speed picks which flag to read; a null region skips the region match, so any region
        // with the same id counts.
        val playing = if (isSlow) playingSlow.value else playingNormal.value
        val current = currentAudio.value ?: return false

        if (region != null) {
            return playing && current.id == translationId && region == current.pronunciationRegion
        }

        return playing && current.id == translationId
    }

    override fun resetPlayback() {
        playingNormal.update { false }
        playingSlow.update { false }
        // currentAudio is left as is, so isPlayingTranslation returns false only because both
        // flags are off.
        mediaPlayer?.reset()
    }

    override fun setCurrentAudio(audioData: AudioData) {
        // Emits the SyllableButton event and changes the current clip without starting playback.
        playbackEventFlow.tryEmit(SyllableButton)
        currentAudio.update { audioData }
    }

    companion object {
        private fun buildUserAgent(version: String) = "Lexicon android v$version"
    }
}
