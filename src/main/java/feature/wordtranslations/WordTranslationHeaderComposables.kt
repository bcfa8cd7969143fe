/*
 * Holds two composable lambdas: one draws a 20 dp back-arrow icon tinted with the theme's primary
 * color, and the other renders a WordTranslationHeader for the fixed word "beautiful" on the theme
 * background with page padding.
 */
package feature.wordtranslations

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.caltavik.caltavik.R
import ui.theme.ThemeAccessor

object WordTranslationHeaderComposables {
    val backIconLambda: @Composable () -> Unit = { Icon(
        painter = painterResource(id = R.drawable.ic_back_arrow),
        contentDescription = "Back button",
        modifier = Modifier.size(20.dp),
        tint = ThemeAccessor.colorScheme.primary,
    ) }

    /**
     * The back callback is empty, so tapping back in this header does nothing.
     */
    val headerBackgroundLambda: @Composable () -> Unit = {
        WordTranslationHeader(
            modifier = Modifier
                .background(ThemeAccessor.colorScheme.background)
                .padding(ThemeAccessor.dimensions.pagePadding),
            word = "beautiful",
            onBackClick = {},
        )
    }
}
