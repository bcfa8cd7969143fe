package lorlelin

/**
 * The query, its translation and the direction of a voice translation opened on the reference
 * page.
 */
interface LessonProgress {
    /** The text the reference page opens with. */
    val query: String?

    fun onQueryChanged(query: String)
    fun onTranslationChanged(translation: String)
    fun onDirectionChanged(isSpanish: Boolean)
}

class LessonProgressImpl : LessonProgress {
    override var query: String? = null
        private set
    var translation: String? = null
        private set
    var isSpanish: Boolean = false
        private set

    override fun onQueryChanged(query: String) {
        this.query = query
    }

    override fun onTranslationChanged(translation: String) {
        this.translation = translation
    }

    override fun onDirectionChanged(isSpanish: Boolean) {
        this.isSpanish = isSpanish
    }
}
