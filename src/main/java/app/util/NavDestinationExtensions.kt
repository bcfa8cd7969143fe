/*
 * A route is cut at its first "?" or "/", so "detail/{id}?tab=1" gives "detail". A null
 * destination yields null and never matches.
 */
package app.util

import androidx.navigation.NavDestination

fun NavDestination?.getBaseRoute(): String? {
    return this?.route?.split("?", "/")?.first()
}

fun NavDestination?.hasBaseRoute(route: String): Boolean {
    return this.getBaseRoute() == route
}
