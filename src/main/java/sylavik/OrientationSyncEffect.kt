package sylavik

import android.content.res.Configuration
import androidx.compose.runtime.MutableIntState
import com.caltavik.caltavik.feature.referencepage.sylavik.SylaVikViewModel

/**
 * Stores the new orientation after a rotation; otherwise sends the page view log.
 */
suspend fun OrientationSyncEffect(
    configuration: Configuration,
    viewModel: SylaVikViewModel,
    isTablet: Boolean,
    currentOrientation: MutableIntState,
) {
    // A mismatch means the saved orientation is from before a rotation. The new orientation is
    // stored and no page view is logged.
    if (currentOrientation.intValue != configuration.orientation) {
        currentOrientation.intValue = configuration.orientation
    } else {
        viewModel.sendPageViewedLog(isTablet)
    }
}
