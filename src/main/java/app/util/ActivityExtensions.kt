/*
 * Activity setup helpers. One locks the screen to portrait when a boolean resource is true. The
 * other paints the status bar, the navigation bar and the window background in one color, with
 * dark bar icons.
 */
package app.util

import android.content.pm.ActivityInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsControllerCompat
import com.caltavik.caltavik.R

fun AppCompatActivity.applyOrientation() {
    requestedOrientation =
        if (resources.getBoolean(2131034119)) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
}

fun AppCompatActivity.setSystemBarsColor() {
    val colorValue = getColor(R.color.surfaceBright)
    window.statusBarColor = colorValue
    window.navigationBarColor = colorValue
    window.decorView.setBackgroundColor(colorValue)

    WindowInsetsControllerCompat(window, window.decorView).apply {
        // Dark text on light backgrounds for any light color
        isAppearanceLightStatusBars = true
        isAppearanceLightNavigationBars = true
    }
}
