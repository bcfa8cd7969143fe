package pronunciation.player

/**
 * Which part of an entry a pronunciation list belongs to: the headword or one of the two quick
 * definitions.
 */
enum class PronunciationGroup {
    Headword,
    Quickdef1,
    Quickdef2,
}
