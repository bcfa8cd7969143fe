/*
 * Starts the page's two event listeners in the given coroutine scope. One turns navigation events
 * into navigation calls, and the other shows word-added messages as snackbars.
 */
package feature.referencepage

import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavHostController
import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ReferenceEffectScope(
    val model: ReferencePageViewModel,
    val navController: NavHostController,
    val snackbarHostState: SnackbarHostState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Each collector gets its own coroutine, so neither waits for the other to finish, and
        // invoke returns right after launching both.
        coroutineScope.launch {
            ReferenceEventCollector(model, navController).invoke()
        }
        coroutineScope.launch {
            SnackbarEventCollector(model, snackbarHostState).invoke()
        }
    }
}
