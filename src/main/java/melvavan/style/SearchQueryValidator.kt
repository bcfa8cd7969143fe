/*
 * Accepts non-empty queries that contain a space and are under 40 characters.
 */
package melvavan.style

object SearchQueryValidator {

    fun isValidSearchQuery(searchQuery: String): Boolean =
        searchQuery.isNotEmpty() &&
            searchQuery.contains(" ") &&
            searchQuery.length < 40
}
