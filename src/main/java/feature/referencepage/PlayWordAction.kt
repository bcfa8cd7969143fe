package feature.referencepage

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import app.navigation.NoInternetDestination
import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel
import pronunciation.player.PronunciationGroup

/**
 * Opens pronunciation for a word, passing enabled through; without a connection (isConnectedState),
 * opens the no-internet destination instead.
 */
internal class PlayWordAction(
    private val viewModel: ReferencePageViewModel,
    private val enabled: Boolean,
    private val navController: NavHostController,
    private val isConnectedState: State<Boolean>,
) : (PronunciationGroup, String, Boolean) -> Unit {

    override fun invoke(source: PronunciationGroup, word: String, fromContextMenu: Boolean) {
        // isConnectedState is read on each click, so a later change takes effect on the next tap.
        if (isConnectedState.value) {
            viewModel.onPronunciationClicked(source, word, enabled, fromContextMenu)
        } else {
            // Pronunciation is not opened on this path.
            NoInternetDestination.navigateToNoInternet(navController)
        }
    }
}
