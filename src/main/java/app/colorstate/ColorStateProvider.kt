package app.colorstate

import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import app.util.findWindow

/** Colours the status bar of the window that shows the screen, so it matches the screen's top. */
class ColorStateProvider(private val window: Window?) {
    fun setColor(color: Color) {
        window?.statusBarColor = color.toArgb()
    }

    fun applyColor(color: Color) = setColor(color)

    fun setSystemBarsColor(color: Color) {
        window?.statusBarColor = color.toArgb()
        window?.navigationBarColor = color.toArgb()
    }
}

@Composable
fun rememberColorStateProvider(): ColorStateProvider {
    val context = LocalContext.current
    return remember(context) { ColorStateProvider(context.findWindow()) }
}
