/*
 * Minified names under which the bottom sheets reach accompanist's system UI controller; they hand
 * on to the served library.
 */
package I0

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController

/** The controller as the sheets use it: b sets the status bar colour. */
class b_2(private val controller: SystemUiController) {
    fun b(color: Color) = controller.setStatusBarColor(color)
}

/** Remembers the controller of the current window. */
@Composable
fun e(): b_2 {
    val controller = rememberSystemUiController()
    return remember(controller) { b_2(controller) }
}
