/*
 * Shows ranked lists of popular English and Spanish search phrases and adds them to a lazy list.
 * popularSearchesContainer picks the layout. On tablets it adds one item, PopularSearchesRow,
 * which sets both lists side by side at equal width with one shared separator. On other devices it
 * adds two stacked PopularSearches items. PopularSearches draws a title, then one numbered row per
 * phrase, and passes a tapped phrase string up through onSearchClicked.
 */
package app.phrases

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.data.tables.thenIf
import app.textfx.AutoResizeText
import app.textfx.TextSizing
import kotlinx.collections.immutable.PersistentList
import app.ui.suggested.separator
import com.caltavik.caltavik.R
import ui.theme.ThemeAccessor

/**
 * startPadding and endPadding are added on top of the theme horizontal padding for the title,
 * every row and every divider, so all three stay aligned when a column is narrowed on one side.
 */
@Composable
fun PopularSearches(
  modifier: Modifier = Modifier,
  title: String,
  searches: PersistentList<String>,
  startPadding: Dp = 0.dp,
  endPadding: Dp = 0.dp,
  showSeparator: Boolean,
  onSearchClicked: (String) -> Unit,
) {
  Column(
    modifier = modifier
      .padding(top = ThemeAccessor.dimensions.sectionTopPadding)
      .background(ThemeAccessor.colorScheme.surface)
  ) {
    // Title shrinks between 16sp and 24sp to stay on a single line
    AutoResizeText(
      title,
      TextSizing(16.sp, 24.sp),
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = ThemeAccessor.dimensions.horizontalPadding)
        .padding(start = startPadding, end = endPadding),
      color = ThemeAccessor.colorScheme.onBackground,
      maxLines = 1,
      style = ThemeAccessor.typography.displaySmall
    )

    Spacer(modifier = Modifier.height(ThemeAccessor.dimensions.horizontalPadding))

    for (i in searches.indices) {
      // Keyed on the index, so index 0 yields "1." and index 2 yields "3."; the label is rebuilt
      // only when a row's index changes.
      val number = remember(i) { "${i + 1}." }

      Row(modifier = Modifier
        .padding(
          start = startPadding,
          end = endPadding
        )
        .padding(
          horizontal = ThemeAccessor.dimensions.horizontalPadding
        )
        .thenIf(showSeparator && i == searches.lastIndex) {
          // Only the last row gets this extra bottom space, and only when a separator is drawn
          // below it, keeping the final phrase off the separator.
          padding(bottom = 10.dp)
        }
      ) {
        Text(
          text = number,
          color = ThemeAccessor.extendedColors.listNumberColors.text,
          style = ThemeAccessor.typography.bodyLarge,
        )

        // Only the phrase text is clickable, not its number or the rest of the row, and the
        // callback receives the phrase string itself.
        Text(
          text = searches[i],
          color = ThemeAccessor.colorScheme.primary,
          style = ThemeAccessor.typography.bodyLarge,
          modifier = Modifier.padding(start = ThemeAccessor.dimensions.itemSpacing)
            .clickable(
              onClick = { onSearchClicked(searches[i]) }
            )
        )
      }

      // Dividers go only between rows, so n phrases get n - 1 dividers; an empty list shows just
      // the title and spacer, and the loop draws nothing.
      if (i != searches.lastIndex) {
        // dividerInset is added to the start padding, so each divider starts further in than the
        // row text above it.
        HorizontalDivider(
          modifier = Modifier.padding(
            start = ThemeAccessor.dimensions.dividerInset,
            top = ThemeAccessor.dimensions.itemSpacing,
            bottom = ThemeAccessor.dimensions.itemSpacing
          )
            .padding(
              start = startPadding,
              end = endPadding
            )
            .padding(
              horizontal = ThemeAccessor.dimensions.horizontalPadding
            ),
          color = ThemeAccessor.extendedColors.dividerColors.line
        )
      }
    }

    // This separator is skipped when the caller draws its own, as PopularSearchesRow does below
    // both columns.
    if (showSeparator) {
      separator()
    }
  }
}

@Composable
fun PopularSearchesRow(
  modifier: Modifier = Modifier,
  englishSearches: PersistentList<String>,
  spanishSearches: PersistentList<String>,
  onSearchClicked: (String) -> Unit,
) {
  Column(
    modifier = modifier
  ) {
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .padding(
          bottom = ThemeAccessor.dimensions.itemSpacing
        )
    ) {
      // A 42 dp start padding on the left column and a 42 dp end padding on the right one widen
      // only the outer margins, while the inner edges keep just the theme padding. Both columns
      // turn off their own separator.
      PopularSearches(
        modifier = Modifier.weight(1f),
        title = stringResource(R.string.popular_english_searches),
        searches = englishSearches,
        startPadding = 42.dp,
        showSeparator = false,
        onSearchClicked = onSearchClicked
      )

      PopularSearches(
        modifier = Modifier.weight(1f),
        title = stringResource(R.string.popular_spanish_searches),
        searches = spanishSearches,
        endPadding = 42.dp,
        showSeparator = false,
        onSearchClicked = onSearchClicked
      )
    }

    // A single separator spans both columns, replacing the per-column ones switched off above.
    separator()
  }
}

fun LazyListScope.popularSearchesContainer(
  englishSearches: PersistentList<String>,
  spanishSearches: PersistentList<String>,
  showSeparator: Boolean,
  isTablet: Boolean,
  onSearchClicked: (String) -> Unit,
) {
  // Tablets get a single lazy item with its own key and content type, so it is never reused for
  // the phone-style items.
  if (isTablet) {
    item(
      key = TABLET_POPULAR_SEARCHES_KEY,
      contentType = TABLET_POPULAR_SEARCHES_CONTENT_TYPE
    ) {
      PopularSearchesRow(
        modifier = Modifier.fillMaxWidth(),
        englishSearches = englishSearches,
        spanishSearches = spanishSearches,
        onSearchClicked = onSearchClicked
      )
    }
  } else {
    // On phones the English list always ends with a separator, while the Spanish list follows
    // showSeparator. Both items share one content type, so the lazy list can reuse either layout
    // for the other.
    item(
      key = ENGLISH_POPULAR_SEARCHES_KEY,
      contentType = POPULAR_SEARCHES_CONTENT_TYPE
    ) {
      PopularSearches(
        title = stringResource(R.string.popular_english_searches),
        searches = englishSearches,
        showSeparator = true,
        onSearchClicked = onSearchClicked
      )
    }

    item(
      key = SPANISH_POPULAR_SEARCHES_KEY,
      contentType = POPULAR_SEARCHES_CONTENT_TYPE
    ) {
      PopularSearches(
        title = stringResource(R.string.popular_spanish_searches),
        searches = spanishSearches,
        showSeparator = showSeparator,
        onSearchClicked = onSearchClicked
      )
    }
  }
}

/**
 * Item keys must be unique within the lazy list, so each of the three items gets its own constant.
 */
private const val ENGLISH_POPULAR_SEARCHES_KEY = "ENGLISH_POPULAR_SEARCHES_KEY"
private const val SPANISH_POPULAR_SEARCHES_KEY = "SPANISH_POPULAR_SEARCHES_KEY"
private const val POPULAR_SEARCHES_CONTENT_TYPE = "POPULAR_SEARCHES_CONTENT_TYPE"
private const val TABLET_POPULAR_SEARCHES_KEY = "TABLET_POPULAR_SEARCHES_KEY"
private const val TABLET_POPULAR_SEARCHES_CONTENT_TYPE = "TABLET_POPULAR_SEARCHES_CONTENT_TYPE"
