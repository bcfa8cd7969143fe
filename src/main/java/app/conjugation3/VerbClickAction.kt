package app.conjugation3

import app.conjugation4.ConjugationItem

/**
 * Must be built with a VerbQuickdef item.
 */
class VerbClickAction(
    private val onVerbClicked: (String) -> Unit,
    private val item: ConjugationItem
) : () -> Unit {

    override fun invoke() {
        // Throws ClassCastException for any other item type.
        onVerbClicked((item as ConjugationItem.VerbQuickdef).value)
    }
}
