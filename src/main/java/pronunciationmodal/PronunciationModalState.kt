package pronunciationmodal

import app.pronunciation3.Pronunciation
import app.pronunciation3.Region
import app.pronunciation3.SpellingType
import kotlinx.collections.immutable.ImmutableList

/** What the pronunciation modal shows: its pronunciations and the regions and spelling chosen. */
data class PronunciationModalState(
    val items: ImmutableList<Pronunciation>? = null,
    val englishRegion: Region? = null,
    val spanishRegion: Region? = null,
    val spellingType: SpellingType? = null,
)
