/*
 * Carries one boolean, justPurchased, through the cheat-sheet route as a query argument.
 * getArguments writes it from the constructor value, typeMap declares it for the navigation graph,
 * and fromEntry reads it back from a back-stack entry.
 */
package cheatsheet

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.navigation.NavArgument
import app.navigation.NavArgumentEntry
import app.navigation.RouteArguments

/** Arguments of the cheat-sheet route (CheatSheetRoute): whether the premium was just bought. */
class CheatSheetArgs(private val isReplacingPlan: Boolean) : RouteArguments {

    override fun getArguments(): List<NavArgumentEntry> =
        listOf(NavArgumentEntry.QueryNavArguments(justPurchasedArgument, isReplacingPlan))

    companion object {
        private val justPurchasedArgument = NavArgument("justPurchased", NavType.BoolType)

        fun typeMap(): List<NamedNavArgument> = listOf(
            navArgument(justPurchasedArgument.name) {
                type = NavType.BoolType
                defaultValue = false
            },
        )

        // An entry with no arguments bundle, or one without the key, yields false, which matches
        // the default declared in typeMap.
        fun fromEntry(entry: NavBackStackEntry): Boolean = entry.arguments?.getBoolean(justPurchasedArgument.name) ?: false
    }
}
