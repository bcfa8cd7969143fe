package destinations

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.LocalOwnersProvider
import androidx.navigation.get
import modalsheet.ModalSheetNavigator

/**
 * Registers the screens that a route shows as modal sheets of a navigation graph, and draws the
 * open one.
 */
object ComposableDestinations {
    fun composable(
        builder: NavGraphBuilder,
        routeWithParams: String,
        arguments: List<NamedNavArgument> = emptyList(),
        content: @Composable (NavBackStackEntry) -> Unit,
    ) {
        val destination = ModalSheetNavigator.Destination(builder.provider[ModalSheetNavigator::class], content)
        destination.route = routeWithParams
        arguments.forEach { destination.addArgument(it.name, it.argument) }
        builder.addDestination(destination)
    }

    /** Draws the top sheet of [destinations] with its entry's lifecycle, view models and saved state. */
    @Composable
    fun Content(destinations: ModalSheetNavigator) {
        val saveableStateHolder = rememberSaveableStateHolder()
        val backStack by destinations.backStack.collectAsStateWithLifecycle()
        val entry = backStack.lastOrNull() ?: return
        entry.LocalOwnersProvider(saveableStateHolder) {
            (entry.destination as ModalSheetNavigator.Destination).content(entry)
        }
    }
}
