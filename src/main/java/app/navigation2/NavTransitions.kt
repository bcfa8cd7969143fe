package app.navigation2

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

/**
 * The main graph's transitions: screens slide in the order of the bar's tabs (tabIndex), toward
 * the start when the target ranks after the screen left and toward the end otherwise. Going back
 * uses the same rule, so the pop transitions give none of their own.
 */
object NavTransitions {
    private fun AnimatedContentTransitionScope<NavBackStackEntry>.direction() =
        if (initialState.compareTabOrder(targetState) <= 0) SlideDirection.Start else SlideDirection.End

    fun enterTransition(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition =
        scope.enterSlide(scope.direction())

    fun exitTransition(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition =
        scope.exitSlide(scope.direction())

    fun popEnterTransition(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? = null

    fun popExitTransition(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? = null
}
