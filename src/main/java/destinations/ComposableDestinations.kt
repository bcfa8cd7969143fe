package destinations

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/**
 * Registers the screens that a route shows as composables of a navigation graph.
 */
object ComposableDestinations {
    fun composable(
        builder: NavGraphBuilder,
        routeWithParams: String,
        arguments: List<NamedNavArgument> = emptyList(),
        content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
    ) = builder.composable(route = routeWithParams, arguments = arguments, content = content)
}
