/*
 * Pairs a declared navigation argument with its value so that it can be written out as a query
 * pair.
 */
package app.navigation

abstract class NavArgumentEntry private constructor(private val declaration: NavArgument, private val value: Any?) {
    abstract fun getName(): String

    data class QueryNavArguments(val declaration: NavArgument, val value: Any?) : NavArgumentEntry(declaration, value) {
        override fun getName(): String {
            // For a declaration named word and the value hi, this yields word=hi.
            return this.declaration.name + "=" + NullToEmptyUtils.orEmpty(this.value)
        }
    }
}
