package ui.systembars

import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.colorstate.ColorStateProvider

/** Remembers the status bar colouring of the given window (the window's own colour setter). */
@Composable
fun rememberStatusBarColor(window: Window?): ColorStateProvider = remember(window) { ColorStateProvider(window) }
