package analytics

/**
 * Where a played audio comes from, as the "type" of the Audio Played event.
 */
enum class AudioSource {
    Headword,
    Quickdef1,
    Quickdef2,
    Pronunciation,
    Conjugation,
    Examples,
    Phrases,
    Phrasebook,
    PossibleResult,
    RalteTo,
    LorleLin,
    SylaVik;

    fun analyticsName(): String = name.lowercase()
}
