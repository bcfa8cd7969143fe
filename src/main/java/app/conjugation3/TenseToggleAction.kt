/*
 * Tense-header toggle that sends the item's id with the inverse of its isCollapsed flag; items
 * that are not a Tense throw ClassCastException.
 */
package app.conjugation3

import app.conjugation4.ConjugationItem

class TenseToggleAction(
    private val onCollapseTenseSectionClick: (String, Boolean) -> Unit,
    private val item: ConjugationItem
) : () -> Unit {

    override fun invoke() {
        onCollapseTenseSectionClick(item.id, !(item as ConjugationItem.Tense).isCollapsed)
    }
}
