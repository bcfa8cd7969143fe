/*
 * Carries the values the player sends to analytics for each tracked play.
 */
package pronunciation.player

import analytics.AudioSource
import app.pronunciation3.Region
import app.pronunciation3.SpellingType

data class PronunciationPlayerProperties(
    val text: String,
    val region: Region,
    val spellingType: SpellingType?,
    val source: AudioSource,
)
