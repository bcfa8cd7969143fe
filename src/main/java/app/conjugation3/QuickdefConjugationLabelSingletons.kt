/*
 * Holds two composable lambdas built once: a bookmark icon tinted with the theme's primary color,
 * and a ViewQuickdefConjugationLabel showing fixed text on the theme background.
 */
package app.conjugation3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.caltavik.caltavik.R
import ui.theme.ThemeAccessor

internal object QuickdefConjugationLabelSingletons {
  val lambda1: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.bookmark_24px), contentDescription = "View quickdef conjugation.",
        tint = ThemeAccessor.getColorScheme().primary)
  }

  /**
   * The empty click lambda makes the label do nothing when tapped.
   */
  val lambda2: @Composable () -> Unit = {
    ViewQuickdefConjugationLabel(Modifier.background(ThemeAccessor.getColorScheme().background).padding(4.dp),
        "to have", {})
  }
}
