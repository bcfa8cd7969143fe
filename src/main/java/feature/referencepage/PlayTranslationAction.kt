package feature.referencepage

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import app.navigation.NoInternetDestination
import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel

/**
 * Plays a translation's audio; without a connection (isConnectedState), the no-internet destination is
 * opened instead.
 */
internal class PlayTranslationAction(
    private val viewModel: ReferencePageViewModel,
    private val navController: NavHostController,
    private val isConnectedState: State<Boolean>,
) : (String, Boolean, String?, Boolean, Boolean) -> Unit {

    override fun invoke(
        translation: String,
        fromContext: Boolean,
        identifier: String?,
        fromAutoPlayback: Boolean,
        isBehindPaywall: Boolean,
    ) {
        // isConnectedState is read on each click, so a change after composition takes effect on the
        // next tap.
        if (isConnectedState.value) {
            viewModel.onPossibleResultAudioClicked(translation, fromContext, identifier ?: translation, fromAutoPlayback, isBehindPaywall)
        } else {
            // No audio plays on this path.
            NoInternetDestination.navigateToNoInternet(navController)
        }
    }
}
