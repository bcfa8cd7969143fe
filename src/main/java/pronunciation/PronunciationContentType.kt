package pronunciation

fun PronunciationLabel.toContentType(): String {
    // Exhaustive over the sealed class: a new subclass won't compile until mapped here.
    return when (this) {
        is PronunciationLabel.HeteronymLabel -> {
            "PRONUNCIATION_HETERONYM_LABEL_CONTENT_TYPE"
        }

        is PronunciationLabel.SenseContextualMeanings -> {
            "PRONUNCIATION_SENSE_MEANINGS_CONTENT_TYPE"
        }

        is PronunciationLabel.PlayerItem -> "PRONUNCIATION_PLAYER_CONTENT_TYPE"
        is PronunciationLabel.SenseRegionalPronunciations -> {
            "PRONUNCIATION_SENSE_REGIONAL_PRONUNCIATIONS"
        }
    }
}
