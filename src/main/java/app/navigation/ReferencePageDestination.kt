/*
 * Opens the reference page. The search query and the preselected tab are handed to side objects,
 * and the page's flags go into the route as arguments. The target is always the referencePage
 * route, whatever the caller. Popping and single top are set only from the caller's parameters.
 */
package app.navigation

import androidx.navigation.NavHostController
import evrenor.LanguageDetailsTab
import navargs.LordaVoArgs
import referencepage.ReferencePageNavQueryHandler
import feature.referencepage.ViewCallbacks

object ReferencePageDestination {
    internal val route = "referencePage"
    /**
     * The query and tab are not placeholders here; they reach the page through queryHandler and
     * viewCallbacks rather than through the route.
     */
    internal val routePattern =
        "$route?isRandomWord={isRandomWord}&isFromRalteToScreen={isFromRalteToScreen}&lordaVoSubmissionId={lordaVoSubmissionId}&lordaVoSubmissionType={lordaVoSubmissionType}&shouldSkipPossibleResults={shouldSkipPossibleResults}"

    fun NavHostController.navigateToReferencePage(
        queryHandler: ReferencePageNavQueryHandler?,
        viewCallbacks: ViewCallbacks?,
        preselectedTab: LanguageDetailsTab = LanguageDetailsTab.Dictionary,
        query: String?,
        isRandomWord: Boolean = false,
        isFromRalteToScreen: Boolean = false,
        shouldSkipPossibleResults: Boolean = false,
        lordaVoSubmissionId: String? = null,
        lordaVoSubmissionType: String? = null,
        popUpToRoute: String? = null,
        popUpInclusive: Boolean? = null,
        launchSingleTop: Boolean = false,
    ) {
        // These hand-offs run before navigation so the page can read them when it opens; a null
        // handler or null callbacks silently skip them.
        queryHandler?.setQuery(query)
        viewCallbacks?.setCallback(preselectedTab)

        // Arguments are positional, so their order must match LordaVoArgs' parameters.
        // Null submission id and type are sent as empty strings.
        navigateWithOptions(
            command =
                NavCommand.RouteBuilder(route)
                    .argument(
                        args =
                            LordaVoArgs(
                                isRandomWord,
                                isFromRalteToScreen,
                                lordaVoSubmissionId.orEmpty(),
                                lordaVoSubmissionType.orEmpty(),
                                shouldSkipPossibleResults,
                            ),
                    )
                    .navOptions {
                        // The this qualifier is needed because the launchSingleTop parameter
                        // shadows the builder property of the same name.
                        this.launchSingleTop = launchSingleTop
                        popUpToRoute?.let { destination ->
                            popUpTo(destination) {
                                // A null popUpInclusive counts as false; with no popUpToRoute,
                                // nothing is popped at all.
                                inclusive = popUpInclusive ?: false
                            }
                        }
                    }
                    .build(),
        )
    }
}
