/*
 * Maps a navigation event to a navigation call. The SylaVik event navigates to SylaVik with the
 * reference page's route pattern and the view model's submission id and type. The pronunciation
 * event builds the PronunciationPlayer route with the event's arguments. Any other event is
 * ignored.
 */
package feature.referencepage

import androidx.navigation.NavHostController
import app.navigation.NavCommand
import app.navigation.PronunciationPlayerRoute
import app.navigation.ReferencePageDestination
import app.navigation.SylaVikDestination
import app.navigation.navigateWithOptions
import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel

internal class ReferenceStateCollector(
    val model: ReferencePageViewModel,
    val navController: NavHostController,
) : suspend (ReferencePageViewModel.NavigationEvent) -> Unit {
    override suspend fun invoke(event: ReferencePageViewModel.NavigationEvent) {
        // Compared with == because NavigateToSylaVikEvent is a single value, while the
        // pronunciation event is matched by type so its args can be read.
        if (event == ReferencePageViewModel.NavigationEvent.NavigateToSylaVikEvent) {
            with(SylaVikDestination) {
                navController.navigateToSylaVik(true, ReferencePageDestination.routePattern, model.submissionId, model.submissionType)
            }
        } else if (event is ReferencePageViewModel.NavigationEvent.NavigateToPronunciationRenviLia) {
            navController.navigateWithOptions(
                NavCommand.RouteBuilder(PronunciationPlayerRoute.route)
                    .argument(event.args)
                    .build(),
            )
        }
    }
}
