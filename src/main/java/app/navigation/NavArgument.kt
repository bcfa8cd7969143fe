package app.navigation

import androidx.navigation.NavType

/**
 * A route argument's declaration: the name it has in the route, and its type.
 */
data class NavArgument(val name: String, val type: NavType<*>)
