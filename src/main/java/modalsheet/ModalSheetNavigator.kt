package modalsheet

import androidx.navigation.NavDestination
import androidx.navigation.Navigator

/**
 * The navigator HomeActivity hands its NavController for destinations shown as modal sheets; it
 * keeps their back stack the way the base Navigator does.
 */
@Navigator.Name("modalSheet")
class ModalSheetNavigator : Navigator<NavDestination>() {
    override fun createDestination(): NavDestination = NavDestination(this)
}
