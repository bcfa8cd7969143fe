package feature.referencepage

import androidx.compose.material3.SnackbarHostState
import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel
import kotlinx.coroutines.flow.collectLatest

internal class SnackbarEventCollector(
    val model: ReferencePageViewModel,
    val snackbarHostState: SnackbarHostState,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // A new message cancels the pending showSnackbar, which dismisses the current snackbar so
        // the newest one shows.
        model.adapter.collectLatest { message ->
            SnackbarMessageCollector(snackbarHostState).invoke(message.toString())
        }
    }
}
