/*
 * Draws a top bar row with a back button and a rounded, tappable search field that shows the
 * current query or a placeholder, with two icon buttons set inside the field's trailing end. The
 * composable keeps no state of its own, so the caller owns searchQuery and reacts through the four
 * click callbacks. The field's height comes from the height parameter, while the surrounding row
 * is fixed at 56dp.
 */
package feature.referencepage

import ui.theme.trailingPadding
import ui.theme.topPadding
import ui.theme.muted
import ui.theme.fieldShape
import ui.theme.contentPadding
import ui.theme.contentColors
import ui.theme.compactPadding
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.data.tables.clickableBounded
import app.textfx.IconButton
import app.textfx.IconButton2
import com.caltavik.caltavik.R
import ui.drawabletext.DrawableText
import ui.theme.ThemeAccessor

/**
 * When searchQuery is empty, the field shows the reference_app_bar_find_music string instead.
 * height is read as dp for the field box, so 40f gives 40dp. Because the row is fixed at 56dp,
 * that height plus the field's top padding has to fit inside it.
 */
@Composable
fun ReferencePageSearchBar(
  searchQuery: String,
  height: Float,
  backgroundColor: Color,
  onSearchFieldClick: () -> Unit,
  onBackClick: () -> Unit,
  onOpenLorleLinClick: () -> Unit,
  onOpenCameraClick: () -> Unit
) {
  // Children align to the top of the 56dp row. The field's weight(1f) gives it all the width left
  // after the 48dp back button. Inside the field, the text reserves 72dp at its end so it
  // ellipsizes on one line before the two trailing buttons. Those buttons are pinned at CenterEnd
  // with end insets of 44dp and contentPadding.
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .padding(top = 8.dp)
      .height(56.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top
  ) {
    // The back button carries the "backArrow" test tag and is inset by compactPadding at start and
    // top. Its icon content comes from ReferencePageSearchBarSingletons.navIconLambda.
    IconButton(
      onClick = { onBackClick() },
      modifier = Modifier
        .testTag("backArrow")
        .padding(
          start = ThemeAccessor.getDimensions().compactPadding(),
          top = ThemeAccessor.getDimensions().compactPadding()
        )
        .size(48.dp),
      content = ReferencePageSearchBarSingletons.navIconLambda
    )

    // Search field
    Box(
      modifier = Modifier
        .padding(
          top = ThemeAccessor.getDimensions().topPadding(),
          end = ThemeAccessor.getDimensions().contentPadding()
        )
        .weight(1f)
        .then(Modifier.height(height.dp))
        .background(backgroundColor, ThemeAccessor.getShapes().fieldShape())
        .clip(ThemeAccessor.getShapes().fieldShape())
        .clickableBounded { onSearchFieldClick() }
        .padding(start = ThemeAccessor.getDimensions().contentPadding()),
      contentAlignment = Alignment.CenterStart
    ) {
      // Text + icons
      DrawableText(
        iconModifier = Modifier.padding(end = ThemeAccessor.getDimensions().trailingPadding()),
        modifier = Modifier
          .fillMaxWidth()
          .padding(end = 72.dp),
        iconRes = 2131231251,
        text = searchQuery.ifEmpty { stringResource(R.string.reference_app_bar_find_music) },
        color = ThemeAccessor.getExtendedColors().contentColors().muted(),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
      )

      // Voice translation button
      IconButton2(
        onClick = { onOpenLorleLinClick() },
        icon = 2131231215,
        modifier = Modifier
          .align(Alignment.CenterEnd)
          .padding(end = 44.dp)
      )

      // Camera search button
      IconButton2(
        onClick = { onOpenCameraClick() },
        icon = 2131231143,
        modifier = Modifier
          .align(Alignment.CenterEnd)
          .padding(end = ThemeAccessor.getDimensions().contentPadding())
      )
    }
  }
}
