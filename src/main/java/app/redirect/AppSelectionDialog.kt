/*
 * Shows a bottom sheet by inflating a view-binding layout inside Compose and wiring its buttons
 * through RedirectBottomSheet.bind. The layout's VideoView is kept in a remembered state holder.
 * The view factory writes it and a lifecycle observer reads it, restarting playback on every
 * ON_RESUME. Until the factory has run, the holder is null and resume events do nothing. A
 * coroutine clears the preview's placeholder background 1200 ms after inflation.
 */
package app.redirect

import android.view.LayoutInflater
import android.widget.VideoView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.viewbinding.BottomSheetRedirectBinding
import com.caltavik.caltavik.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.theme.ThemeAccessor

/**
 * UI de la hoja inferior de “app selection”, con un VideoView que se reanuda al volver a primer plano.
 */
@Composable
fun AppSelectionDialog(
    isLanguageSelectionEnabled: Boolean,
    onFirstButtonClick: (String, String) -> Unit,
    onSecondButtonClick: () -> Unit,
) {
    // Remembered so the same holder survives recomposition and is shared between the factory that
    // fills it and the observer that reads it.
    val currentVideoView = remember { mutableStateOf<VideoView?>(null) }
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val scope = rememberCoroutineScope()

    // Keyed on lifecycleOwner: if the owner changes, the old observer is removed and a new one is
    // added to the new lifecycle.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            lifecycleVideoResume(currentVideoView, event)
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Without this removal the lifecycle would keep calling into the holder after the sheet
        // has left composition.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    AndroidView(
        factory = { viewContext ->
            BottomSheetRedirectBinding.inflate(LayoutInflater.from(viewContext)).apply {
                videoPreview.setBackgroundResource(R.drawable.video_background)
                // Passes the composition's LocalContext rather than the factory's viewContext,
                // along with the flag and both click callbacks.
                with(RedirectBottomSheet) { bind(context, isLanguageSelectionEnabled, onFirstButtonClick, onSecondButtonClick) }
                // Stored only after inflation, so resume events before this point find null and
                // skip start().
                setCurrentVideoView(currentVideoView, videoPreview)
                // Quita el fondo provisional una vez que el vídeo ha tenido tiempo de arrancar.
                scope.launch {
                    // The scope belongs to this composition, so if the sheet leaves before 1200 ms
                    // the coroutine is cancelled and the background is never cleared.
                    delay(1200)
                    videoPreview.background = null
                }
            }.root
        },
        modifier = Modifier
            .clip(ThemeAccessor.shapes.bottomSheet)
            .background(ThemeAccessor.colorScheme.background)
            .navigationBarsPadding(),
    )
}

/** Lee el VideoView vigente (valor inicial null). */
private fun readVideoView(state: MutableState<VideoView?>): VideoView? = state.value

/** Escribe el VideoView (en el `factory` de AndroidViewBinding). */
private fun writeVideoView(state: MutableState<VideoView?>, view: VideoView?) { state.value = view }

/** Al volver a primer plano reanuda la reproducción si hay un VideoView aplicado. */
private fun lifecycleVideoResume(
    currentVideoView: MutableState<VideoView?>,
    event: Lifecycle.Event,
) {
    // Only ON_RESUME acts; every other event passes through without touching the view.
    if (event == Lifecycle.Event.ON_RESUME) {
        // The safe call makes a resume before the factory has run a no-op.
        getCurrentVideoView(currentVideoView)?.start()
    }
}

/**
 * Public wrapper over the private reader, so code outside this file can read the holder.
 */
fun getCurrentVideoView(current: MutableState<VideoView?>): VideoView? {
    return readVideoView(current)
}

/**
 * Public wrapper over the private writer; the factory above uses it to store the inflated preview.
 */
fun setCurrentVideoView(set: MutableState<VideoView?>, value: VideoView?) {
    writeVideoView(set, value)
}
