/*
 * Carries the five values for a translation destination as query navigation arguments and reads
 * them back from a NavBackStackEntry. An instance's getArguments supplies the name/value entries
 * used when navigating. getArgumentKeys declares the same five typed arguments for registering the
 * destination. The companion getters read each value back by name.
 */
package renvilia

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavType
import app.navigation.NavArgument
import app.navigation.NavArgumentEntry
import app.navigation.RouteArguments
import app.navigation.toNavArguments

class TranslationArgs(
    private val translation: String,
    private val isSpanish: Boolean,
    private val isEnToEs: Boolean,
    private val isHeadword: Boolean,
    private val source: String
) : RouteArguments {
    override fun getArguments(): List<NavArgumentEntry> {
        return listOf(
            NavArgumentEntry.QueryNavArguments(translationKey, translation),
            NavArgumentEntry.QueryNavArguments(isSpanishKey, isSpanish),
            NavArgumentEntry.QueryNavArguments(isEnToEsKey, isEnToEs),
            NavArgumentEntry.QueryNavArguments(isHeadwordKey, isHeadword),
            NavArgumentEntry.QueryNavArguments(sourceKey, source)
        )
    }

    companion object {
        /**
         * Each getter returns null when the entry has no arguments bundle. The Boolean getters
         * return false for a missing key, as Bundle.getBoolean does. The literal names here must
         * match the NavArgument names below, or reads silently miss.
         */
        fun getSource(navBackStackEntry: NavBackStackEntry) =
            navBackStackEntry.arguments?.getString("source")

        fun getTranslation(navBackStackEntry: NavBackStackEntry) =
            navBackStackEntry.arguments?.getString("translation")

        fun isSpanish(navBackStackEntry: NavBackStackEntry) =
            navBackStackEntry.arguments?.getBoolean("isSpanish")

        fun isHeadword(navBackStackEntry: NavBackStackEntry) =
            navBackStackEntry.arguments?.getBoolean("isHeadword")

        fun isEnToEs(navBackStackEntry: NavBackStackEntry) =
            navBackStackEntry.arguments?.getBoolean("isEnToEs")

        /**
         * Each key pairs an argument name with its NavType. The same key objects feed both
         * getArguments and getArgumentKeys, so the values sent and the arguments declared stay in
         * step.
         */
        private val sourceKey = NavArgument("source", NavType.StringType)
        private val translationKey = NavArgument("translation", NavType.StringType)
        private val isEnToEsKey = NavArgument("isEnToEs", NavType.BoolType)
        private val isHeadwordKey = NavArgument("isHeadword", NavType.BoolType)
        private val isSpanishKey = NavArgument("isSpanish", NavType.BoolType)

        fun getArgumentKeys(): List<NamedNavArgument> {
            return listOf(
                translationKey,
                isSpanishKey,
                isEnToEsKey,
                isHeadwordKey,
                sourceKey
            ).toNavArguments()
        }
    }
}
