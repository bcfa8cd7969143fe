/*
 * Holds two composable lambdas created once: a 16 dp collapse-arrow icon in the primary color, and
 * a TenseSectionHeader for a collapsed present tense, laid out full width inside a padded box on
 * the theme background.
 */
package app.conjugation3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.conjugation4.ConjugationItem
import com.caltavik.caltavik.R
import ui.theme.ThemeAccessor

internal object TenseSectionHeaderSingletons {
  val lambda1: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.keyboard_arrow_up_16px), contentDescription =
        "Collapse section button", Modifier.size(16.dp), ThemeAccessor.getColorScheme().primary)
  }

  /**
   * Padding is chained: 16 dp top and bottom first, then 16 dp start and 8 dp end, and the two
   * amounts add up rather than replace each other.
   */
  val lambda2: @Composable () -> Unit = {
    Box(Modifier.fillMaxWidth().background(ThemeAccessor.getColorScheme().background).padding(vertical =
        16.dp).padding(start = 16.dp, end = 8.dp), contentAlignment = Alignment.TopStart) {
      TenseSectionHeader(Modifier.fillMaxWidth(), ConjugationItem.Tense(id="present",
          nameRes=R.string.present_tense, isCollapsed=true), {})
    }
  }
}
