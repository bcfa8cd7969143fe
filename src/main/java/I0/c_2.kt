package I0

import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController

/** Accompanist's system UI controller of a given window, as the crop screen reaches it: a sets the status bar colour. */
class c_2(private val controller: SystemUiController) {
    fun a(color: Color) = controller.setStatusBarColor(color)

    companion object {
        @Composable
        fun e(window: Window?): c_2 = c_2(rememberSystemUiController(window))
    }
}
