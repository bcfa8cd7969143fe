package ui.theme

import androidx.compose.material3.Typography

/**
 * The app's text styles: Material's default scale.
 */
fun AppTypography(): Typography = Typography()
