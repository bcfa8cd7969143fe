/*
 * Holds one pronunciation of a word for a region, with spellings, optional sense video and video
 * loading fields, plus ordering by region.
 */
package app.pronunciation3

import kotlinx.collections.immutable.ImmutableList
import pronunciation.PronunciationStatus

data class Pronunciation(
    val mediaItemId: String,
    val word: String,
    val spellings: ImmutableList<SpellingOption>,
    val region: Region,
    val senses: PronunciationVideo?,
    val thumbnailUrl: String? = null,
    val videos: List<String>? = null,
    val loadedVideosCount: Int = 0,
    val videosLoadState: PronunciationStatus = PronunciationStatus.Loading,
) {
    companion object {
        /**
         * Sorting puts UnitedStates before UnitedKingdom and LatinAmerica before Spain; all other
         * pairs compare equal, so a stable sort leaves them in their original order.
         */
        val comparator: Comparator<Pronunciation> = Comparator { p1, p2 ->
            p1.compareRegionTo(p2)
        }
        fun Pronunciation.hasSingleSense(): Boolean {
            // True when there are no spellings, or the first has at most one syllable. Later
            // spellings are not checked.
            return spellings.firstOrNull()?.syllables?.size?.let { it <= 1 } ?: true
        }
    }

    fun compareRegionTo(other: Pronunciation): Int {
        if (region == Region.UnitedStates && other.region == Region.UnitedKingdom) {
            return -1
        }
        if (region == Region.UnitedKingdom && other.region == Region.UnitedStates) {
            return 1
        }

        if (region == Region.LatinAmerica && other.region == Region.Spain) {
            return -1
        }
        if (region == Region.Spain && other.region == Region.LatinAmerica) {
            return 1
        }
        // Covers same-region pairs and pairs like Spain against UnitedStates.
        return 0
    }
}
