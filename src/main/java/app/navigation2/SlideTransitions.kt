package app.navigation2

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavBackStackEntry

/** The screen slides in from the given side of the nav host. */
fun AnimatedContentTransitionScope<NavBackStackEntry>.enterSlide(
    direction: AnimatedContentTransitionScope.SlideDirection,
    animationSpec: FiniteAnimationSpec<IntOffset> = tween(300),
): EnterTransition = slideIntoContainer(direction, animationSpec)

/** The screen slides out toward the given side of the nav host. */
fun AnimatedContentTransitionScope<NavBackStackEntry>.exitSlide(
    direction: AnimatedContentTransitionScope.SlideDirection,
    animationSpec: FiniteAnimationSpec<IntOffset> = tween(300),
): ExitTransition = slideOutOfContainer(direction, animationSpec)
