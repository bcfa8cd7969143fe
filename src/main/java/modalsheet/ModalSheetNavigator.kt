package modalsheet

import androidx.compose.runtime.Composable
import androidx.navigation.FloatingWindow
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.Navigator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The navigator HomeActivity hands its NavController for destinations shown as modal sheets; it
 * keeps their back stack the way the base Navigator does. A sheet floats above the screen it
 * was opened from, which stays composed underneath (the host draws the top sheet).
 */
@Navigator.Name("modalSheet")
class ModalSheetNavigator : Navigator<ModalSheetNavigator.Destination>() {
    class Destination(
        navigator: ModalSheetNavigator,
        internal val content: @Composable (NavBackStackEntry) -> Unit,
    ) : NavDestination(navigator), FloatingWindow

    /** The open sheets, the top one last. */
    val backStack: StateFlow<List<NavBackStackEntry>>
        get() = if (isAttached) state.backStack else MutableStateFlow(emptyList())

    override fun createDestination(): Destination = Destination(this) {}
}
