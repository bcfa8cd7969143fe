/*
 * Serves as the default for localShapes; because it always throws, a provider must be supplied.
 */
package ui.theme

// Default factory: fails when no shapes have been provided
internal object ShapesDefaultProvider: Function0<AppShapes> {
     override fun invoke(): AppShapes = throw IllegalStateException("No LocalShapes provided".toString())
}
