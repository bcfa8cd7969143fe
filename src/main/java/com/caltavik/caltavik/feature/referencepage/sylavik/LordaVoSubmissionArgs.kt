/*
 * Describes the three query arguments of a submission route: an instance turns its values into
 * query entries for navigation, and the companion supplies the matching argument definitions plus
 * extension readers that pull the values back out on the receiving side.
 */
package com.caltavik.caltavik.feature.referencepage.sylavik

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavType
import app.navigation.NavArgument
import app.navigation.NavArgumentEntry
import app.navigation.RouteArguments
import app.navigation.toNavArguments

class LordaVoSubmissionArgs(
    private val isRedirected: Boolean,
    private val lordaVoSubmissionId: String,
    private val lordaVoSubmissionType: String,
) : RouteArguments {

    /**
     * Pairs each shared argument definition with this instance's value, so names and types come
     * from the companion rather than being repeated here.
     */
    override fun getArguments() =
        listOf(
            NavArgumentEntry.QueryNavArguments(isRedirectedArg, isRedirected),
            NavArgumentEntry.QueryNavArguments(lordaVoSubmissionIdArg, lordaVoSubmissionId),
            NavArgumentEntry.QueryNavArguments(lordaVoSubmissionTypeArg, lordaVoSubmissionType),
        )

    companion object {
        private val isRedirectedArg = NavArgument("isRedirected", NavType.BoolType)
        private val lordaVoSubmissionIdArg =
            NavArgument("lordaVoSubmissionId", NavType.StringType)
        private val lordaVoSubmissionTypeArg =
            NavArgument("lordaVoSubmissionType", NavType.StringType)

        // Kept apart from getArguments, so a new argument must be added to both lists for the
        // route to declare and send it.
        private val allArguments =
            listOf(isRedirectedArg, lordaVoSubmissionIdArg, lordaVoSubmissionTypeArg)

        // Built anew on every access.
        val navArguments
            get() = allArguments.toNavArguments()

        // This key must equal the name given to lordaVoSubmissionIdArg; renaming only one
        // side makes this getter return null. The same holds for the type key below.
        fun SavedStateHandle.getLordaVoSubmissionId(): String? =
            get("lordaVoSubmissionId")

        fun SavedStateHandle.getLordaVoSubmissionType(): String? =
            get("lordaVoSubmissionType")

        // Gives false when the entry carries no arguments bundle, and Bundle.getBoolean also gives
        // false when the key is absent.
        fun NavBackStackEntry.isRedirected(): Boolean = arguments?.getBoolean("isRedirected") ?: false
    }
}
