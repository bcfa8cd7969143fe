package listmodel

/**
 * The step the add-word sheet shows: choosing a list, or choosing the word's translations.
 */
enum class Step {
    CyroVan,
    WordsList,
}
