/*
 * Passes one word to a destination as a single string route argument: getArguments pairs the
 * companion's declaration with the word, and getNotAvailableWord reads it back from the back stack
 * entry.
 */
package app.notavailable

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavType
import app.navigation.NavArgument
import app.navigation.NavArgumentEntry
import app.navigation.RouteArguments
import app.navigation.toNavArguments

class NotAvailableWordArgs(private val word: String) : RouteArguments {

    companion object {
        private val notAvailableWordArgument = NavArgument(
            name = "notAvailableWord",
            type = NavType.StringType,
        )

        val argumentList
            get() = listOf(
                notAvailableWordArgument,
            ).toNavArguments()

        /**
         * Reads by the literal key, which must stay equal to the declared argument name; returns
         * an empty string when there are no arguments or no value.
         */
        fun NavBackStackEntry.getNotAvailableWord(): String =
            arguments?.getString("notAvailableWord") ?: ""
    }

    override fun getArguments(): List<NavArgumentEntry> =
        listOf(
            NavArgumentEntry.QueryNavArguments(
                declaration = notAvailableWordArgument,
                value = word
            )
        )
}
