/*
 * Supplies the default for localDimensions; its throw has type Nothing, which meets the Dimensions
 * return type.
 */
package ui.theme

// Default factory: fails when no Dimensions have been provided
internal object DimensionsDefaultProvider: Function0<Dimensions> {
    override fun invoke(): Dimensions = throw IllegalStateException("No LocalDimensions provided".toString())
}
