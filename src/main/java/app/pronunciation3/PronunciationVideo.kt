package app.pronunciation3

/**
 * A word sense as the pronunciation videos and the word translations show it: its id and its
 * context in English and in Spanish. The translation sections read the same values as senseId,
 * englishSense and spanishSense.
 */
data class PronunciationVideo(
    val id: String,
    val contextEn: String,
    val contextEs: String,
) {
    val senseId: String get() = id
    val englishSense: String get() = contextEn
    val spanishSense: String get() = contextEs
}
