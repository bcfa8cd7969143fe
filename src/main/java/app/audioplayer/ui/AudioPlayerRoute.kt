/*
 * Binds the audio modal to AudioModalViewModel. It collects the connection, loading and playing
 * flows in a lifecycle-aware way, starts playback on its own whenever a new audio item loads, and
 * routes the modal's buttons to the view model or the navigation controller. A saveable flag
 * decides whether a newly loaded item may start by itself; ON_STOP clears it and any play tap sets
 * it again. Closing the modal, by button or by dragging the sheet past its tipping point, always
 * releases the player before navigating up.
 */
package app.audioplayer.ui

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import app.bottomsheet.BottomSheetLayout
import app.navigation.NoInternetDestination
import com.caltavik.caltavik.feature.audioplayer.AudioModalViewModel
import ui.theme.ThemeAccessor

@Composable
fun AudioPlayerRoute(
    viewModel: AudioModalViewModel,
    navHostController: NavHostController,
) {
    val flagState = viewModel.connectedState.collectAsStateWithLifecycle()
    val loadingState = viewModel.currentAudioState.collectAsStateWithLifecycle()
    val audioToPlay = loadingState.value
    // Keyed on the loaded item, so the id and the translation are recomputed only when a different
    // item arrives; with nothing loaded, both fall back to empty strings.
    val  audioId = remember(audioToPlay) {
        audioToPlay?.id ?: ""
    }

    val translation = remember(audioToPlay) {
        audioToPlay?.translation ?: ""
    }

    val isPlayingState = viewModel.isPlaying.collectAsStateWithLifecycle()
    
    val pausedState = viewModel.slowPlayingState.collectAsStateWithLifecycle()
    // Automatic playback is allowed until the screen has been stopped once.
    val canPlayAgain = rememberSaveable {
        mutableStateOf(true)
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Runs each time the loaded item changes, and a null item is skipped. Playback starts only
    // while the flag allows it, so an item that arrives after the screen was stopped stays silent
    // until the user taps play.
    LaunchedEffect(loadingState.value) {
        loadingState.value?.let {
            if (canPlayAgain.value) viewModel.play(it, trackAudioPlayed = true)
        }
    }
    // Keyed on the owner, so the observer moves to a new owner if it changes; removing it in
    // onDispose stops the lifecycle from keeping the flag alive after this composition leaves.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP) {
                canPlayAgain.value = false
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    BottomSheetLayout(
        onDismiss = {
            viewModel.release()
            navHostController.navigateUp()

        }
    ) {
        AudioModal(
            modifier = Modifier
                .clip(ThemeAccessor.shapes.modalShape)
                .background(color = ThemeAccessor.colorScheme.background),
            translationId = audioId,
            translation = translation,
            hasNormalAudio = isPlayingState.value,
            hasSlowAudio = pausedState.value,
            isCurrentlyPlaying = { id, isSlow -> viewModel.isPlayingTranslation(id, isSlow, null) },
            onSlowButtonClicked = {
                canPlayAgain.value = true
                if (it) {
                    // A true argument stops and releases the player instead of starting it.
                    viewModel.release()
                } else {
                    // Playback starts only while connected. Otherwise the user is sent to the
                    // no-internet screen, and nothing plays even if an item is loaded.
                    if (flagState.value) {
                        loadingState.value?.let { audioData ->
                            viewModel.play(
                                audioData = audioData.copy(isSlow = true),
                                trackAudioPlayed = true
                            )
                        }
                    } else NoInternetDestination.navigateToNoInternet(navHostController = navHostController)

                }
            },
            onPlayButtonClicked = {
                canPlayAgain.value = true
                if (it) {
                    viewModel.release()
                } else {
                    if (flagState.value) {
                        loadingState.value?.let { audioData ->
                            viewModel.play(
                                audioData = audioData.copy(isSlow = false),
                                trackAudioPlayed = true
                            )
                        }
                    } else NoInternetDestination.navigateToNoInternet(navHostController = navHostController)
                }
            },
            onCloseClicked = {
                viewModel.release()
                navHostController.navigateUp()
            }
        )
    }
}
