package navigation

import androidx.navigation.NavHostController
import app.navigation.ReferencePageDestination

object DetailsNavigation {
    /** Pops the word page, if one is on the back stack, so opening another keeps a single one. */
    fun popDetails(navController: NavHostController) {
        navController.popBackStack(ReferencePageDestination.routePattern, inclusive = true)
    }
}
