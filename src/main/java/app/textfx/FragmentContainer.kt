package app.textfx

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentTransaction
import app.util.findComponentActivity

/**
 * Shows fragments inside a composable: [commit] fills the transaction for the container's view id
 * once, and the fragment in the container is removed when this leaves the composition.
 */
@Composable
fun FragmentContainer(modifier: Modifier = Modifier, commit: FragmentTransaction.(containerId: Int) -> Unit) {
    val containerId = rememberSaveable { View.generateViewId() }
    val fragmentManager = (LocalContext.current.findComponentActivity() as FragmentActivity).supportFragmentManager
    AndroidView(
        modifier = modifier,
        factory = { context ->
            if (fragmentManager.findFragmentById(containerId) == null) {
                // Committed after this view is attached, so the manager finds its container.
                fragmentManager.beginTransaction().apply { commit(containerId) }.commit()
            }
            FragmentContainerView(context).apply { id = containerId }
        },
    )
    DisposableEffect(containerId) {
        onDispose {
            fragmentManager.findFragmentById(containerId)?.let {
                fragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
        }
    }
}
