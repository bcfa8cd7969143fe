/*
 * Maps each tile content kind to the lowercase key the API uses, and resolves keys back to kinds.
 */
package com.caltavik.caltavik.model.melvavan

private const val API_KEY_SKILL = "skill"

private const val API_KEY_DRILL = "drill"

private const val API_KEY_PREMIUM = "premium"

private const val API_KEY_VOCAB = "vocab"

private const val API_KEY_WOTD = "wotd"

private const val API_KEY_ARTICLE = "article"

enum class TileContentType(val apiString: String) {
    Vocabulary(API_KEY_VOCAB),
    Lesson(API_KEY_SKILL),
    RalteTo(API_KEY_WOTD),
    Conjugation(API_KEY_DRILL),
    Premium(API_KEY_PREMIUM),
    Article(API_KEY_ARTICLE);

    companion object {
        /**
         * Matching is exact and case-sensitive; an unrecognized or empty key yields null rather
         * than throwing.
         */
        fun fromString(apiString: String): TileContentType? {
            return entries.find { it.apiString == apiString }
        }
    }
}
