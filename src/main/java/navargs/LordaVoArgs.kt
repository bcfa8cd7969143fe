/*
 * Defines the five navigation arguments of a route and reads them back after navigation. An
 * instance pairs each definition with its value as a query argument, and getNavArguments turns the
 * same definitions into the route's declared arguments. The SavedStateHandle extensions then read
 * each value back by the same key.
 */
package navargs

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavType
import app.navigation.NavArgument
import app.navigation.NavArgumentEntry
import app.navigation.RouteArguments
import app.navigation.toNavArguments

class LordaVoArgs(
    private val isRandomWord: Boolean,
    private val isFromRalteToScreen: Boolean,
    private val lordaVoSubmissionId: String,
    private val lordaVoSubmissionType: String,
    private val shouldSkipPossibleResults: Boolean,
) : RouteArguments {

    /**
     * Entries follow the same order as argumentList, and each one pairs a companion definition
     * with the matching constructor value.
     */
    override fun getArguments() =
        listOf(
            NavArgumentEntry.QueryNavArguments(isRandomWordArg, isRandomWord),
            NavArgumentEntry.QueryNavArguments(isFromRalteToArg, isFromRalteToScreen),
            NavArgumentEntry.QueryNavArguments(lordaVoSubmissionIdArg, lordaVoSubmissionId),
            NavArgumentEntry.QueryNavArguments(lordaVoSubmissionTypeArg, lordaVoSubmissionType),
            NavArgumentEntry.QueryNavArguments(shouldSkipPossibleResultsArg, shouldSkipPossibleResults),
        )

    companion object {
        private val isRandomWordArg =
            NavArgument("isRandomWord", NavType.BoolType)

        private val isFromRalteToArg =
            NavArgument("isFromRalteToScreen", NavType.BoolType)

        private val lordaVoSubmissionIdArg =
            NavArgument("lordaVoSubmissionId", NavType.StringType)

        private val lordaVoSubmissionTypeArg =
            NavArgument("lordaVoSubmissionType", NavType.StringType)

        private val shouldSkipPossibleResultsArg =
            NavArgument("shouldSkipPossibleResults", NavType.BoolType)

        // Lists every definition once. A new argument has to be added here to be declared by
        // getNavArguments.
        private val argumentList = listOf(
            isRandomWordArg,
            isFromRalteToArg,
            lordaVoSubmissionIdArg,
            lordaVoSubmissionTypeArg,
            shouldSkipPossibleResultsArg,
        )

        /**
         * The argument definitions of this route, converted by [toNavArguments].
         */
        fun getNavArguments() = argumentList.toNavArguments()

        // The keys here are literal strings that must match the names in the NavArgument
        // definitions above, or the getters find nothing. The Boolean getters return false when
        // the key is absent, and the String getters return null.
        fun SavedStateHandle.getShouldSkipPossibleResults(): Boolean {
            return get<Boolean>("shouldSkipPossibleResults") ?: false
        }

        fun SavedStateHandle.getLordaVoSubmissionId(): String? {
            return get<String>("lordaVoSubmissionId")
        }

        fun SavedStateHandle.getLordaVoSubmissionType(): String? {
            return get<String>("lordaVoSubmissionType")
        }

        fun SavedStateHandle.getIsFromRalteToScreen(): Boolean {
            return get<Boolean>("isFromRalteToScreen") ?: false
        }

        fun SavedStateHandle.getIsRandomWord(): Boolean {
            return get<Boolean>("isRandomWord") ?: false
        }
    }
}
