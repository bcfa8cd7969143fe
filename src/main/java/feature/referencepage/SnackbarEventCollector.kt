package feature.referencepage

import androidx.compose.material3.SnackbarHostState
import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop

internal class SnackbarEventCollector(
    val model: ReferencePageViewModel,
    val snackbarHostState: SnackbarHostState,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // A new message cancels the pending showSnackbar, which dismisses the current snackbar so
        // the newest one shows.
        // The adapter holds every word-added entry so far; only entries added while the page is
        // collecting are shown, the newest one each time.
        model.adapter.drop(1).collectLatest { entries ->
            val message = (entries as List<*>).lastOrNull() ?: return@collectLatest
            SnackbarMessageCollector(snackbarHostState).invoke(message.toString())
        }
    }
}
