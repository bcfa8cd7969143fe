/*
 * Adapts the two-argument grammar article callback to a single participle article type: each
 * invoke forwards the type with a null first argument.
 */
package app.conjugation3

import conjugation.ParticipleArticleType

class ParticipleArticleCallback(
    private val onOpenConjugationGrammarArticle: (String?, ParticipleArticleType?) -> Unit,
) : (ParticipleArticleType) -> Unit {

    private fun onArticleTypeSelected(type: ParticipleArticleType) {
        onOpenConjugationGrammarArticle(null, type)
    }

    override fun invoke(type: ParticipleArticleType) {
        onArticleTypeSelected(type)
    }

}
