/*
 * Minified names under which the bottom sheets reach Material 3's modal bottom sheet and its
 * state; they hand on to the served library.
 */
package q8

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

@OptIn(ExperimentalMaterial3Api::class)
typealias q_2 = SheetState

/** The saver of a sheet state that may not be hidden-skipped. */
@OptIn(ExperimentalMaterial3Api::class)
fun SheetState.Companion.a(
    skipPartiallyExpanded: Boolean,
    confirmValueChange: (SheetValue) -> Boolean,
    density: Density
): Saver<SheetState, SheetValue> = Saver(skipPartiallyExpanded, confirmValueChange, density, false)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun a(
    onDismissRequest: () -> Unit,
    modifier: Modifier,
    sheetState: SheetState,
    shape: Shape,
    tonalElevation: Dp,
    dragHandle: (@Composable () -> Unit)?,
    content: @Composable ColumnScope.() -> Unit
) = ModalBottomSheet(
    onDismissRequest = onDismissRequest,
    modifier = modifier,
    sheetState = sheetState,
    shape = shape,
    tonalElevation = tonalElevation,
    dragHandle = dragHandle,
    content = content
)
