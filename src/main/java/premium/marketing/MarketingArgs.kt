/*
 * Turns a marketing translation type name and an optional trigger into query arguments for the
 * marketing route. Companion extensions read them back off a back-stack entry, using the same key
 * names the argument definitions declare.
 */
package premium.marketing

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavType
import app.navigation.NavArgument
import app.navigation.NavArgumentEntry
import app.navigation.NavArgumentEntry.QueryNavArguments
import app.navigation.RouteArguments

internal class MarketingArgs(
    private val translationType: String,
    private val trigger: String?,
) : RouteArguments {

    override fun getArguments(): List<NavArgumentEntry> = listOf(
        QueryNavArguments(translationTypeArg, translationType),
        QueryNavArguments(triggerArg, trigger)
    )

    internal companion object {
        private val translationTypeArg = NavArgument("marketingTranslationType", NavType.StringType)
        private val triggerArg = NavArgument("trigger", NavType.StringType)

        private val argumentDefinitions = listOf(translationTypeArg, triggerArg)

        /** @return the type of marketing screen to display, or null if it is missing or unknown **/
        fun NavBackStackEntry.readTranslationType(): MarketingTranslationType? {
            return try {
                // A missing argument becomes an empty string, which valueOf rejects just like an
                // unknown name; the catch returns null for both.
                MarketingTranslationType.valueOf(arguments?.getString("marketingTranslationType") ?: "")
            } catch (e: Exception) {
                null
            }
        }

        /** @return the trigger argument, if any **/
        fun NavBackStackEntry.readTrigger(): String? {
            // Null when no trigger was passed or the entry carries no arguments.
            return arguments?.getString("trigger")
        }
    }

}
