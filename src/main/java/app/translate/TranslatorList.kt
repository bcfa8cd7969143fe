package app.translate

/**
 * Holds the available translators so they can be passed around as a single value.
 */
class TranslatorList(
    val translators: List<Translator>,
)
