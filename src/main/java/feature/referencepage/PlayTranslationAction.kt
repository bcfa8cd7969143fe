package feature.referencepage

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import app.navigation.NoInternetDestination
import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel

/**
 * Plays a translation's audio; without isPremiumUser(premiumState), the no-internet destination is
 * opened instead.
 */
internal class PlayTranslationAction(
    private val viewModel: ReferencePageViewModel,
    private val navController: NavHostController,
    private val premiumState: State<Boolean>,
) : (String, Boolean, String, Boolean, Boolean) -> Unit {

    override fun invoke(
        translation: String,
        fromContext: Boolean,
        identifier: String,
        fromAutoPlayback: Boolean,
        isBehindPaywall: Boolean,
    ) {
        // premiumState is read on each click, so a change after composition takes effect on the
        // next tap.
        if (premiumState.value) {
            viewModel.onPossibleResultAudioClicked(translation, fromContext, identifier, fromAutoPlayback, isBehindPaywall)
        } else {
            // No audio plays on this path.
            NoInternetDestination.navigateToNoInternet(navController)
        }
    }
}
