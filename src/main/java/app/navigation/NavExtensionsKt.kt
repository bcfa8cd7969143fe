/*
 * Shared helpers that the destination objects build on. They turn NavArgument declarations into
 * Compose Navigation arguments and set popUpTo, single-top and restore flags on a
 * NavOptionsBuilder. They also offer two ways to navigate from a NavCommand. navigateWithOptions
 * uses the command's own options unless it is given an override. navigateWithPopUp always pops,
 * either to a given route or to the graph's start destination.
 */
package app.navigation

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.navArgument

/**
 * Only the name and type are copied into each NamedNavArgument; this does not set a default value
 * or nullability.
 */
fun List<NavArgument>.toNavArguments(): List<NamedNavArgument> =
    map { declaration ->
        navArgument(declaration.name) {
            type = declaration.type
        }
    }

fun NavOptionsBuilder.popUpToWithFlags(
    popUpToRoute: String? = null,
    shouldSaveState: Boolean = false,
    isInclusive: Boolean = false,
    isLaunchSingleTop: Boolean = false,
    isRestoreState: Boolean = false,
): NavOptionsBuilder =
    apply {
        // With a null route nothing is popped, but launchSingleTop and restoreState below are
        // still set.
        if (popUpToRoute != null) {
            popUpTo(popUpToRoute) {
                saveState = shouldSaveState
                inclusive = isInclusive
            }
        }

        launchSingleTop = isLaunchSingleTop
        restoreState = isRestoreState
    }

/**
 * The named route is popped with its state saved but is not removed itself, because isInclusive
 * keeps its false default.
 */
fun NavOptionsBuilder.singleTopPopUpTo(
    popUpToRoute: String,
): NavOptionsBuilder =
    popUpToWithFlags(
        popUpToRoute = popUpToRoute,
        shouldSaveState = true,
        isLaunchSingleTop = true,
        isRestoreState = true,
    )

internal fun NavHostController.navigateWithOptions(
    command: NavCommand,
    navOptions: NavOptions? = null,
) {
    // An explicit navOptions argument takes precedence over the command's options; when both are
    // null, navigate runs with default options.
    navigate(command.route, navOptions ?: command.navOptions)
}

internal fun NavHostController.navigateWithPopUp(
    command: NavCommand,
    popUpToRoute: String? = null,
) {
    navigate(command.route) {
        if (popUpToRoute != null) {
            popUpTo(popUpToRoute) {
                saveState = true
            }
        } else {
            // Without an explicit route, pop back to the graph's start destination
            popUpTo(graph.findStartDestination().id) {
                saveState = true
            }
        }
        // With single top and restore state, reopening a destination reuses its saved state
        // instead of stacking a fresh copy.
        launchSingleTop = true
        restoreState = true
    }
}
