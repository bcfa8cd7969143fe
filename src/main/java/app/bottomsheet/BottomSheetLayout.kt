/*
 * Shows a Material3 modal bottom sheet with the theme's sheet shape, no drag handle and zero tonal
 * elevation, and tints the status bar while the sheet is in composition. The tint is the theme
 * scrim at 40% alpha, because Color.copy's first argument is alpha. A DisposableEffect applies
 * that tint and returns a disposer that puts back the theme background when the sheet leaves
 * composition. BottomSheetLayout builds its own state, expanded by default, while
 * BottomSheetLayoutWithState takes a SheetState the caller owns. rememberSheetState keeps the
 * state across configuration changes through SheetState.Saver.
 */
package app.bottomsheet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ui.theme.ThemeAccessor

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetLayout(
    modifier: Modifier = Modifier,
    value: SheetValue = SheetValue.Expanded,
    skipPartiallyExpanded: Boolean = true,
    onDismiss: () -> Unit,
    content: @Composable (() -> Unit),
) {
    // value only seeds the state when it is first created; it is not a remember key, so a later
    // change does not move the sheet.
    val sheetState = rememberSheetState(
        skipPartiallyExpanded = skipPartiallyExpanded, initialValue = value
    )
    val colorState = rememberSystemUiController()
    val statusColor = ThemeAccessor.getExtendedColors().overlay.scrim.copy(0.4f)
    val background = ThemeAccessor.getColorScheme().background
    // Apply the dimmed color while the sheet is shown; the background color comes back on dispose.
    DisposableEffect(colorState) {
        colorState.setStatusBarColor(statusColor)
        // The effect is keyed only on colorState, so the background captured when the effect
        // starts is the one restored, even after a theme change.
        BottomSheetDisposer(colorState, background)
    }
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = modifier,
        sheetState = sheetState,
        shape = ThemeAccessor.getShapes().sheet,
        tonalElevation = 0.dp,
        dragHandle = null,
        content = { content() }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetLayoutWithState(
    modifier: Modifier = Modifier,
    sheetState: SheetState,
    onDismiss: () -> Unit,
    content: @Composable (() -> Unit),
) {
    // Unlike BottomSheetLayout, the caller's sheetState decides expansion and whether a partially
    // expanded stop exists.
    val colorState = rememberSystemUiController()
    val statusColor = ThemeAccessor.getExtendedColors().overlay.scrim.copy(0.4f)
    val background = ThemeAccessor.getColorScheme().background
    // Apply the dimmed color while the sheet is shown; the background color comes back on dispose.
    DisposableEffect(colorState) {
        colorState.setStatusBarColor(statusColor)
        ModalSheetDisposer(colorState, background)
    }
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = modifier,
        sheetState = sheetState,
        shape = ThemeAccessor.getShapes().sheet,
        tonalElevation = 0.dp,
        dragHandle = null,
        content = { content() }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun rememberSheetState(
    skipPartiallyExpanded: Boolean = false,
    confirmValueChange: (SheetValue) -> Boolean = { true },
    initialValue: SheetValue = SheetValue.Hidden,
    skipHiddenState: Boolean = false,
): SheetState {
    val density = LocalDensity.current
    // The state is rebuilt whenever skipPartiallyExpanded or confirmValueChange changes, so a
    // capturing lambda that is created anew on each recomposition resets the sheet.
    return rememberSaveable(
        skipPartiallyExpanded,
        confirmValueChange,
        saver = SheetState.Saver(skipPartiallyExpanded, confirmValueChange, density, skipHiddenState = false)
    ) {
        SheetState(skipPartiallyExpanded, density, initialValue, confirmValueChange, skipHiddenState)
    }
}
