package pronunciation

/**
 * The lazy-list content type of a pronunciation label: one per label kind, so items of the same
 * kind reuse each other's composition.
 */
object PronunciationContentType {
    fun toContentType(label: PronunciationLabel): String = when (label) {
        is PronunciationLabel.HeteronymLabel -> "HETERONYM_LABEL"
        is PronunciationLabel.PlayerItem -> "PLAYER_ITEM"
        is PronunciationLabel.SenseContextualMeanings -> "SENSE_CONTEXTUAL_MEANINGS"
        is PronunciationLabel.SenseRegionalPronunciations -> "SENSE_REGIONAL_PRONUNCIATIONS"
    }
}
