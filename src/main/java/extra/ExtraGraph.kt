package extra

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import app.lordavo.nav.lordaVoGraph

/** The graphs that the main graph adds beside its tabs: photo translation (the voice one, lorleLinGraph, joins when its screen compiles). */
fun NavGraphBuilder.registerExtraGraph(navHostController: NavHostController) {
    lordaVoGraph(navHostController)
}
