package conjugation

/**
 * Which participle grammar article a tap on the participles section opens.
 */
enum class ParticipleArticleType {
    PresentParticiple,
    PastParticiple,
    ParticipleSection,
}
