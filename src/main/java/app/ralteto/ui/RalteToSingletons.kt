/*
 * Holds one shared lambda that renders RalteToError at full width with 64 dp of vertical padding
 * as a lazy list item.
 */
package app.ralteto.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object RalteToSingletons {
    /**
     * It is stored once in an object, so every use passes the same lambda instance.
     */
    val composableLambda: @Composable (LazyItemScope.() -> Unit) = {
        RalteToError(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 64.dp),
        )
    }
}
