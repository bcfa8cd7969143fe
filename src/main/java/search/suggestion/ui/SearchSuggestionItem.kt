/*
 * Draws one suggestion row for a SearchSuggestion2: a kind-specific leading icon, the single-line
 * text, and a trailing button. Taps on the row go to onClick, and the trailing button is handed
 * onFillWithRecentSearch, so the two actions stay separate. Header and clear-action items leave
 * the row empty.
 */
package search.suggestion.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.textfx.IconButton
import com.caltavik.caltavik.R
import ui.theme.ThemeAccessor

@Composable
fun searchSuggestionItem(
    modifier: Modifier = Modifier,
    item: SearchSuggestion2,
    onClick : () -> Unit,
    onFillWithRecentSearch : () -> Unit
) {
    // The height is fixed at 48 dp. Padding comes after clickable, so the clickable area also
    // covers the start inset.
    Row(
        modifier = modifier
            .height(48.dp)
            .clickable(onClick = onClick)
            .padding(start = ThemeAccessor.dimensions.horizontalPadding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        // These are declared without values and set once in each branch that continues, which the
        // compiler's definite-assignment check requires before the Icon uses them.
        val iconSize : Dp
        val iconDrawable : Int

        // A recent search gets an 18 dp history icon, for example, and a match gets a 16 dp search
        // icon. Any other subtype returns from the Row content, leaving an empty row that is still
        // 48 dp tall and clickable.
        when (item){
            is SearchSuggestion2.RecentSearchSuggestion -> {
                iconSize = 18.dp
                iconDrawable = R.drawable.history
            }

            is SearchSuggestion2.SearchMatchSuggestion -> {
                iconSize = 16.dp
                iconDrawable = R.drawable.content_paste_search
            }

            else -> return@Row
        }

        Icon(
            painter = painterResource(id = iconDrawable),
            contentDescription = "Search suggestion icon",
            modifier = Modifier
                .padding(end = ThemeAccessor.dimensions.spacing)
                .size(iconSize),
            tint = ThemeAccessor.extendedColors.iconColors.primary
        )

        // The weight gives the text whatever width the icon and button leave. Long text is cut to
        // one line with an ellipsis.
        Text(
            text = item.text,
            modifier = Modifier.weight(1f),
            color = ThemeAccessor.colorScheme.onBackground,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = ThemeAccessor.typography.bodyLarge
        )
        // This is a fixed 48 dp square with 2 dp end padding, and its click handler is
        // onFillWithRecentSearch rather than the row's onClick.
        IconButton(
            onClick = onFillWithRecentSearch,
            modifier = Modifier
                .size(48.dp)
                .padding(end = 2.dp)
        ) {
            SearchSuggestionComposables.iconLambda()
        }
    }
}
