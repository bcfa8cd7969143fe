/*
 * Exposes AppShapes through a static composition local whose default fails when nothing is
 * provided.
 */
package ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val localShapes: ProvidableCompositionLocal<AppShapes> =
    staticCompositionLocalOf(ShapesDefaultProvider)
