/*
 * Mood-header click action that passes the item's id as the grammar article's first argument, with
 * no participle article type.
 */
package app.conjugation3

import app.conjugation4.ConjugationItem
import conjugation.ParticipleArticleType

class ConjugationHeaderClick(
    private val onOpenConjugationGrammarArticle: (String?, ParticipleArticleType?) -> Unit,
    private val item: ConjugationItem
) : () -> Unit {

    override fun invoke() {
        onOpenConjugationGrammarArticle(item.id, null)
    }

}
