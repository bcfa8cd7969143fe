/*
 * Shows one message in the given snackbar host, suspending until that snackbar is dismissed or
 * acted on.
 */
package feature.referencepage

import androidx.compose.material3.SnackbarHostState

internal class SnackbarMessageCollector(val snackbarHostState: SnackbarHostState) : suspend (String) -> Unit {
    override suspend fun invoke(message: String) {
        snackbarHostState.showSnackbar(message)
    }
}
