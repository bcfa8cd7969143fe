/*
 * The Conjugation tab's rows, in display order, as built by createConjugationContent.
 */
package app.conjugation4

import kotlinx.collections.immutable.ImmutableList

data class ConjugationUiState(private val items: ImmutableList<ConjugationItem>) {
    fun items(): ImmutableList<ConjugationItem> = items
}
