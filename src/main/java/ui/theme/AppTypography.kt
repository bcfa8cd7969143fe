package ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle

/**
 * The app's text styles: Material's default scale.
 */
fun AppTypography(): Typography = Typography()

/** The text styles under the minified names some screens call: e is the small label style. */
class TextStyles(private val typography: Typography) {
    fun e(): TextStyle = typography.labelMedium
}
