/*
 * A sealed set of navigation requests, so a when over them can cover every case without an else
 * branch.
 */
package webnavigation

import app.navigation.NavCommand

/** A navigation HomeActivity carries out for its view model (handleNavigationRequest). */
sealed interface NavigationRequest {
    data class Navigate(val destination: NavCommand) : NavigationRequest

    data class OpenPronunciation(val word: String) : NavigationRequest

    data class OpenLearningHelp(val topic: String) : NavigationRequest

    data class OpenWordDetails(val query: String) : NavigationRequest

    /**
     * The data objects carry no fields, so one shared instance serves every such request.
     */
    data object OpenHome : NavigationRequest

    data object RemoveAds : NavigationRequest
}
