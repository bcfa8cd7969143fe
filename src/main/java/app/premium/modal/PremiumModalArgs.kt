/*
 * Declares the premium modal route's single boolean navigation argument. Instances emit it as a
 * query argument value. The companion exposes it as a NamedNavArgument list for route
 * registration, and an extension reads it back from a back stack entry.
 */
package app.premium.modal

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavType
import app.navigation.NavArgument
import app.navigation.NavArgumentEntry
import app.navigation.RouteArguments
import app.navigation.toNavArguments

class PremiumModalArgs(private val shouldForwardCtaAnalytics: Boolean) : RouteArguments {

    override fun getArguments(): List<NavArgumentEntry> =
        listOf(NavArgumentEntry.QueryNavArguments(shouldForwardArgument, shouldForwardCtaAnalytics))

    companion object {
        private val shouldForwardArgument = NavArgument(
            "shouldForwardCtaAnalytics",
            NavType.BoolType,
        )

        private val defaultArguments: List<NavArgument> = buildList {
            add(shouldForwardArgument)
        }

        val navArguments: List<NamedNavArgument>
            get() = defaultArguments.toNavArguments()

        fun NavBackStackEntry.getShouldForwardCtaAnalytics(): Boolean {
            // Returns false when the entry has no arguments bundle. The key must match the name
            // given to shouldForwardArgument, or the read falls back to false.
            return arguments?.getBoolean("shouldForwardCtaAnalytics") ?: false
        }
    }
}
