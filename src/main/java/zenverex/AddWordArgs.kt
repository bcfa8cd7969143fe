/*
 * Sends a word and a translation-direction flag as query arguments on a navigation route and reads
 * them back on the destination. An instance supplies the values through getArguments,
 * getNavArguments declares the same two arguments for the route, and the back-stack extensions
 * decode them.
 */
package zenverex

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavType
import app.navigation.NavArgument
import app.navigation.NavArgumentEntry
import app.navigation.RouteArguments
import app.navigation.toNavArguments

class AddWordArgs(
    private val word: String,
    private val isEnToEs: Boolean
) : RouteArguments {
    override fun getArguments(): List<NavArgumentEntry> {
        return listOf(
            NavArgumentEntry.QueryNavArguments(
                wordArg,
                word
            ),
            NavArgumentEntry.QueryNavArguments(
                isEnToEsArg,
                isEnToEs
            )
        )
    }

    companion object {
        private val wordArg = NavArgument(
            name = "word",
            type = NavType.StringType
        )

        private val isEnToEsArg = NavArgument(
            name = "isEnToEs",
            type = NavType.BoolType,
        )

        fun getNavArguments() = listOf(
            wordArg,
            isEnToEsArg
        ).toNavArguments()

        /**
         * Reads by the literal key "word", which must stay equal to wordArg's name; an entry with
         * no arguments bundle yields an empty string, and getIsEnToEs likewise falls back to
         * false.
         */
        fun NavBackStackEntry.getWord(): String {
            return arguments?.getString("word") ?: ""
        }

        fun NavBackStackEntry.getIsEnToEs(): Boolean {
            return arguments?.getBoolean("isEnToEs") ?: false
        }
    }
}
