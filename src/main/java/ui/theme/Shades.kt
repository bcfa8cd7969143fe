/*
 * Holds eight colour levels of one palette as separate named values.
 */
package ui.theme

import androidx.compose.ui.graphics.Color

data class Shades(
    val level1: Color,
    val level2: Color,
    val level3: Color,
    val level4: Color,
    val level5: Color,
    val level6: Color,
    val level7: Color,
    val level8: Color,
) {
    // The text screens call medium: the second level, the body text shade.
    val medium: Color get() = level2
    // The secondary text shade, the third level.
    val secondary: Color get() = level3
}
