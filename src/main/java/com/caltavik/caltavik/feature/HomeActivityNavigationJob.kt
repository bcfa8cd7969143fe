/*
 * Consumes a pending navigation request for premium users. A stored tab, plus an optional
 * More-menu item, becomes either a route change with pop-up or a web view launch, and the request
 * is then cleared.
 */
package com.caltavik.caltavik.feature

import androidx.navigation.NavHostController
import analytics2.AppUrls
import app.bottomnavigation.NavTab
import app.more.modal.MoreMenuItem
import com.caltavik.caltavik.app.navigation.ActionSource
import com.caltavik.caltavik.app.navigation.EntryPart
import app.navigation.NavCommand
import com.caltavik.caltavik.app.navigation.navigateWithPopUp

internal fun HomeActivity.HomeActivityNavigationJob(
    controller: NavHostController,
) {
    val pendingNav = pendingNavigation.get()

    // Nothing is cleared for non-premium users or when nothing is pending, so a later call can
    // still consume the stored request.
    if (userState.isPremium && pendingNav != null) {
        when (val tab = pendingNav.tab) {
            // Any tab not listed in this when is still cleared, but it causes no navigation.
            NavTab.Learn, NavTab.Vocabulary, NavTab.Grammar -> controller.navigateWithPopUp(
                NavCommand.Builder(tab.route).build()
            )

            NavTab.More -> when (pendingNav.moreItem) {
                // Only these two items open a URL in the web view, without the JavaScript check;
                // other More items go to the entry route.
                MoreMenuItem.Pronunciation -> webViewNavigator.navigateFromMoreModal(
                    MoreMenuItem.Pronunciation,
                    AppUrls.pronunciationUrl,
                    ActionSource.default,
                    skipJavaScriptCheck = true, // ✅ Skip check
                )

                MoreMenuItem.WritingCoach -> webViewNavigator.navigateFromMoreModal(
                    MoreMenuItem.WritingCoach,
                    AppUrls.writingCoachUrl,
                    ActionSource.default,
                    skipJavaScriptCheck = true, // ✅ Skip check
                )

                else -> controller.navigateWithPopUp(
                    NavCommand.Builder(EntryPart.route).build()
                )
            }

            else -> Unit
        }
        pendingNavigation.clear()
    }
}
