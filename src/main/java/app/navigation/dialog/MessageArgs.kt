/*
 * Carries one string message as a query navigation argument named "message". An instance builds
 * the argument entry for a route, the companion supplies the matching argument declaration, and
 * the extension reads the value back from a back stack entry's arguments, returning null when
 * absent.
 */
package app.navigation.dialog

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavType
import app.navigation.NavArgument
import app.navigation.NavArgumentEntry
import app.navigation.RouteArguments
import app.navigation.toNavArguments

class MessageArgs(private val message: String) : RouteArguments {
    override fun getArguments(): List<NavArgumentEntry.QueryNavArguments> {
        return listOf(NavArgumentEntry.QueryNavArguments(messageArgument, message))
    }

    companion object {
        private val messageArgument = NavArgument("message", NavType.StringType)
        fun getArgumentList() = listOf(messageArgument).toNavArguments()

        fun NavBackStackEntry.getMessage(): String? {
            return arguments?.getString("message")
        }
    }
}
