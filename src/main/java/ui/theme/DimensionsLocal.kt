/*
 * Exposes Dimensions to composables through a static composition local that throws when nothing is
 * provided.
 */
package ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val localDimensions: ProvidableCompositionLocal<Dimensions> =
    staticCompositionLocalOf(DimensionsDefaultProvider)
