/*
 * Sends one Audio Played event per playback, describing the text, speed, region, spelling
 * alphabet, video presence, source type and syllable.
 */
package analytics

import app.pronunciation3.Region
import app.pronunciation3.SpellingType

class AudioPlayedTracker(
    private val analyticsService: AnalyticsService,
) {

    fun trackAudioPlayed(
        audioPlayerShown: Boolean,
        slowAudio: Boolean,
        text: String,
        region: Region?,
        alphabet: SpellingType?,
        hasVideo: Boolean,
        type: AudioSource,
        syllable: Int?,
    ) {
        analyticsService.sendEvent("Audio Played") {
            putParam("audio_player_shown", audioPlayerShown)
            putParam("slow_audio", slowAudio)
            putParam("text", text)
            // A null region or syllable is passed as null. A null alphabet is reported as "all",
            // and otherwise the enum name is lowercased.
            putParam("audio_region", region?.code)
            putParam("alphabet", alphabet?.name?.lowercase() ?: "all")
            putParam("has_video", hasVideo)
            putParam("type", type.analyticsName())
            putParam("syllable", syllable)
        }
    }
}
