package feature.referencepage

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import app.navigation.NoInternetDestination
import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel
import com.caltavik.caltavik.model.audio.AudioData

internal class AudioPlayHandler(
    private val viewModel: ReferencePageViewModel,
    private val controller: NavHostController,
    private val isConnectedState: State<Boolean>,
) : (AudioData, Boolean, Boolean) -> Unit {
    override fun invoke(audioData: AudioData, regular: Boolean, slow: Boolean) {
        // Playback runs only when isConnectedState is true at click time. Otherwise the user is sent
        // to the no-internet screen.
        if (isConnectedState.value) {
            viewModel.onAudioClicked(audioData, regular, slow)
        } else {
            NoInternetDestination.navigateToNoInternet(controller)
        }
    }
}
