package grammar.ui

import java.io.Serializable

/**
 * The colour painted behind a web page and its status bar, as sRGB channels from 0 to 1; white
 * until the page reports its own. Serializable, so rememberSaveable keeps it.
 */
data class WebViewStatusBarColor(
    val red: Float = 1f,
    val green: Float = 1f,
    val blue: Float = 1f,
) : Serializable
