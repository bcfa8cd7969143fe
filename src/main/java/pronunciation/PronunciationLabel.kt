/*
 * Models the kinds of items in a pronunciation list, each with a key. HeteronymLabel and
 * SenseContextualMeanings get a random UUID key per instance. Player and regional items build
 * their keys from media item ids, so equal data gives equal keys.
 */
package pronunciation

import app.pronunciation3.Pronunciation
import java.util.UUID

sealed class PronunciationLabel(val key: String = UUID.randomUUID().toString()) {
    data class HeteronymLabel(
        val word: String
    ): PronunciationLabel()

    /**
     * Key is mediaItemId plus the sense id, or mediaItemId alone when there is no sense.
     */
    data class PlayerItem(
        val pronunciation: Pronunciation,
    ) : PronunciationLabel("${pronunciation.mediaItemId}${pronunciation.senses?.id ?: ""}") {

    }

    data class SenseContextualMeanings(
        val word: String,
        val englishContextualMeanings: String,
        val spanishContextualMeanings: String
    ): PronunciationLabel()


    /**
     * The key joins both media item ids with an underscore.
     */
    data class SenseRegionalPronunciations(
        val firstRegionPronunciation: Pronunciation,
        val secondRegionPronunciation: Pronunciation,
    ) : PronunciationLabel(firstRegionPronunciation.mediaItemId + "_" + secondRegionPronunciation.mediaItemId) {

    }
}
