/*
 * Defines the corner shapes of the theme. A few base shapes carry the real corner sizes, and the
 * role names that screens read default to one of them. AppTheme passes this set down through
 * localShapes.
 */
package ui.theme

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * Integer arguments to RoundedCornerShape are percentages of the shape's size, so 50 rounds the
 * ends into a pill, while dp arguments give fixed radii. Overriding a base shape such as medium
 * also changes card, itemShape and playerShape unless those are passed too.
 */
data class AppShapes (
    val small: CornerBasedShape = RoundedCornerShape(6),
    val medium: CornerBasedShape = RoundedCornerShape(12),
    val large: CornerBasedShape = RoundedCornerShape(16),
    val pill: CornerBasedShape = RoundedCornerShape(50),
    val bottomSheet: CornerBasedShape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
    val smallChip: CornerBasedShape = RoundedCornerShape(8.dp),
    val dialog: CornerBasedShape = RoundedCornerShape(16.dp),
    // Names that the screens read for the shapes above.
    val button: CornerBasedShape = pill,
    val buttonShape: CornerBasedShape = pill,
    val card: CornerBasedShape = medium,
    val itemShape: CornerBasedShape = medium,
    val menu: CornerBasedShape = small,
    val sheet: CornerBasedShape = bottomSheet,
    val modalShape: CornerBasedShape = bottomSheet,
    val playerShape: CornerBasedShape = medium,
    val dialogShape: CornerBasedShape = dialog,
    val level5: CornerBasedShape = pill
) {
    /**
     * The text lists only the seven base shapes, while equals and hashCode still compare every
     * property.
     */
    override fun toString(): String =
        "Shapes(small=$small, medium=$medium, large=$large, pill=$pill, bottomSheet=$bottomSheet, " +
            "smallChip=$smallChip, dialog=$dialog)"
}
