package listmodel

/**
 * The call an add-word error came from.
 */
enum class ErrorSource {
    ListDetails,
    WordAddition,
}
