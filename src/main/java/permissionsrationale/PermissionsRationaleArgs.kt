/*
 * Carries a permission type string into a navigation route as a query argument and reads it back
 * from a back stack entry as a CameraSource constant, or null.
 */
package permissionsrationale

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavType
import app.navigation.NavArgument
import app.navigation.NavArgumentEntry
import app.navigation.RouteArguments

class PermissionsRationaleArgs(private val permissionType: String) : RouteArguments {

    override fun getArguments(): List<NavArgumentEntry> =
        listOf(
            NavArgumentEntry.QueryNavArguments(
                permissionTypeArgument,
                permissionType
            )
        )

    companion object {
        private val permissionTypeArgument: NavArgument =
            NavArgument(name = "permissionType", type = NavType.StringType)

        private val argumentList = listOf(permissionTypeArgument)

        // The key "permissionType" must match permissionTypeArgument's name; a missing argument
        // becomes an empty string, which valueOf rejects, so it ends as null like an unknown
        // value.
        fun fromBackStackEntry(entry: NavBackStackEntry): CameraSource? {
            var type: CameraSource? = null
            try {
                type = CameraSource.valueOf(
                    entry.arguments?.getString("permissionType") ?: ""
                )
            } catch (e: Exception) {
                // an unknown or missing permission type yields null
            }
            return type
        }
    }
}
