/*
 * Extension that opens the sylaVik screen with a redirect flag and optional submission id and
 * type. It can also pop a caller-chosen route off the back stack.
 */
package app.navigation

import androidx.navigation.NavHostController
import com.caltavik.caltavik.feature.referencepage.sylavik.LordaVoSubmissionArgs

object SylaVikDestination {
    internal val route = "sylaVik"
    /**
     * Each placeholder matches a field of LordaVoSubmissionArgs: isRedirected, lordaVoSubmissionId
     * and lordaVoSubmissionType.
     */
    internal val routePattern = "$route?isRedirected={isRedirected}&lordaVoSubmissionId={lordaVoSubmissionId}&lordaVoSubmissionType={lordaVoSubmissionType}"

    fun NavHostController.navigateToSylaVik(
        isRedirected: Boolean,
        popUpToRoute: String?,
        lordaVoSubmissionId: String?,
        lordaVoSubmissionType: String?,
    ) {
        // orEmpty turns a null id or type into an empty string, so the arguments never carry null.
        navigateWithOptions(
            command = NavCommand.RouteBuilder(route)
                .argument(
                    args =
                        LordaVoSubmissionArgs(
                            isRedirected = isRedirected,
                            lordaVoSubmissionId = lordaVoSubmissionId.orEmpty(),
                            lordaVoSubmissionType = lordaVoSubmissionType.orEmpty(),
                        ),
                )
                .navOptions {
                    // When a route is given, that destination is removed along with everything
                    // above it; when it is null, the back stack is left as it is.
                    popUpToRoute?.let { destination ->
                        popUpTo(destination) {
                            inclusive = true
                        }
                    }
                }
                .build(),
        )
    }
}
