/*
 * Renders a full-width marketing panel for one MarketingTranslationType, taking its image, title
 * and body from the type's resource ids. Two remembered label ids set the wording of a filled
 * primary button and a secondary text button, and the caller's callbacks receive the clicks. The
 * WritingCoach type and the isUpgrade flag are the only inputs that change those labels or which
 * callback a text-button tap reaches.
 */
package premium.marketing

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.textfx.FilledButton
import com.caltavik.caltavik.R
import ui.drawabletext.DrawableText
import ui.theme.ThemeAccessor

/**
 * The caller decides what each callback does. This composable only picks which one a click
 * reaches, and onDismissClick is reached solely from the WritingCoach text button.
 */
@Composable
fun PremiumFeatureMarketingDialog(
    modifier: Modifier = Modifier,
    translationType: MarketingTranslationType,
    isUpgrade: Boolean,
    onStartTrialButtonClick: () -> Unit,
    onOpenTextSearchClick: () -> Unit,
    onDismissClick: () -> Unit,
) {
    var shouldShowDialog by remember { mutableStateOf(true) }

    // Branch order matters: the WritingCoach test must come before the bare !isUpgrade case, or
    // that case would shadow it. With isUpgrade false, WritingCoach gets the writing-coach label
    // and any other type the translate-complete label. With isUpgrade true, every type gets the
    // upgrade label. Keyed on both inputs, it recomputes only when one of them changes.
    val startTrialButtonResId = remember(translationType, isUpgrade) {
        when {
            !isUpgrade && translationType == MarketingTranslationType.WritingCoach -> R.string.labels_start_writing_coach
            !isUpgrade                                                             -> R.string.labels_start_translate_complete
            else                                                                   -> R.string.labels_start_upgrade_text
        }
    }

    // Keyed only on the type because isUpgrade plays no part here. This label must stay in step
    // with the branch chosen in the text button's click handler below.
    val textButtonResId = remember(translationType) {
        when (translationType) {
            MarketingTranslationType.WritingCoach -> R.string.labels_close
            else                                  -> R.string.labels_open_text_search
        }
    }

    // The background is applied before the paddings, so it also fills the padded margin and the
    // navigation-bar inset. navigationBarsPadding keeps the buttons clear of the system bar.
    Column(
        modifier = modifier
            .background(color = ThemeAccessor.colorScheme.background)
            .fillMaxWidth()
            .padding(
                horizontal = ThemeAccessor.dimensions.paddingHorizontal,
                vertical = ThemeAccessor.dimensions.paddingVertical,
            )
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            modifier = Modifier.fillMaxWidth(),
            painter = painterResource(id = translationType.imageRes),
            contentDescription = "Word of the day rocket icon"
        )

        Text(
            modifier = Modifier.padding(top = ThemeAccessor.dimensions.spacingMedium),
            text = stringResource(id = translationType.titleRes),
            color = ThemeAccessor.extendedColors.textColors.title,
            style = ThemeAccessor.typography.displaySmall
        )

        Text(
            modifier = Modifier.padding(top = ThemeAccessor.dimensions.spacingLarge),
            text = stringResource(id = translationType.bodyRes),
            color = ThemeAccessor.extendedColors.textColors.body,
            style = ThemeAccessor.typography.bodyLarge,
            textAlign = TextAlign.Center
        )

        // Every tap goes to onStartTrialButtonClick whatever the type or upgrade state; only the
        // label varies.
        FilledButton(
            modifier = Modifier.padding(top = ThemeAccessor.dimensions.spacingMedium),
            onClick = {
                shouldShowDialog = false
                onStartTrialButtonClick()
            },
            shape = ThemeAccessor.shapes.card,
        ) {
            // The 16 dp arrow icon and the label share the onPrimary colour, so both read against
            // the filled button.
            DrawableText(
                modifier = Modifier.padding(all = ThemeAccessor.dimensions.contentPadding),
                iconModifier = Modifier
                    .padding(end = ThemeAccessor.dimensions.iconEndPadding)
                    .size(16.dp),
                iconRes = R.drawable.ic_arrow_right,
                iconTint = ThemeAccessor.colorScheme.onPrimary,
                text = stringResource(id = startTrialButtonResId),
                style = ThemeAccessor.typography.labelLarge.copy(
                    fontSize = 16.sp,
                ),
                color = ThemeAccessor.colorScheme.onPrimary,
                textAlign = TextAlign.Center,
            )
        }

        TextButton(
            modifier = Modifier.padding(top = ThemeAccessor.dimensions.spacingLarge),
            onClick = {
                when (translationType) {
                    // WritingCoach shows a close label, so its tap dismisses the panel instead of
                    // opening text search.
                    MarketingTranslationType.WritingCoach -> onDismissClick()

                    else                                  -> {
                        shouldShowDialog = false
                        onOpenTextSearchClick()
                    }
                }
            },
        ) {
            Text(
                text = stringResource(id = textButtonResId),
                color = ThemeAccessor.colorScheme.primary,
                style = ThemeAccessor.typography.labelLarge.copy(
                    fontSize = 16.sp,
                )
            )
        }
    }
}
