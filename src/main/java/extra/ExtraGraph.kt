package extra

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import app.lordavo.nav.lordaVoGraph
import lorlelin.lorleLinGraph

/** The graphs that the main graph adds beside its tabs: photo translation and voice translation. */
fun NavGraphBuilder.registerExtraGraph(navHostController: NavHostController) {
    lordaVoGraph(navHostController)
    lorleLinGraph(navHostController)
}
