/*
 * Shifts a graphics layer 2 dp up and 2 dp right, converting dp to pixels with the layer's own
 * density.
 */
package app.home.ui

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.dp

internal object RaisedOffset: (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.translationY = - graphicsLayer.run { 2.dp.toPx() }
        graphicsLayer.translationX = graphicsLayer.run { 2.dp.toPx() }
    }
}
