package referencepage

/**
 * Hands the word to look up to the reference page: the screen that navigates there sets it with
 * [setQuery], and the reference page reads it with [getNavQuery] when it opens. One instance is
 * shared by the app's view models.
 */
interface ReferencePageNavQueryHandler {
    fun setQuery(query: String?)

    fun getNavQuery(): String?
}
