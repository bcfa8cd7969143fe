package pronunciation

/**
 * Load state of a pronunciation's videos: Loading until every video has loaded (Ready) or one
 * fails (Failed).
 */
enum class PronunciationStatus {
    Loading,
    Ready,
    Failed,
}
