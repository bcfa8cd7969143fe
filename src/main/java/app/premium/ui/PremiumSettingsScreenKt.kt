/*
 * Shows the premium settings screen: the container reads the expiry date from the hosting context
 * and the subscription source from the view model, then passes plain strings and click callbacks
 * to a stateless content composable. The content builds annotated text for the bold expiry value
 * and the tappable help link, and routes taps back up through those callbacks. The subscription
 * button opens the Play Store subscriptions page for Play subscriptions, and otherwise hands a URL
 * to the browser launch helper.
 */
package app.premium.ui

import premium.PremiumSubscriptionSource
import analytics2.AppUrls
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.textfx.Card
import app.toolbar.Toolbar
import com.caltavik.caltavik.R
import billing.SubscriptionDelegate
import com.caltavik.caltavik.feature.browser.BrowserActivity.Companion.launch
import com.caltavik.caltavik.feature.settings.premium.PremiumSettingsViewModel
import ui.theme.ThemeAccessor

@Composable
fun PremiumSettingsContainer(
    modifier: Modifier = Modifier,
    model: PremiumSettingsViewModel = hiltViewModel(),
    onBackClick: () -> Unit,
) {
    // Resolved once here so that both the date lookup and the click lambdas use the same context.
    val context = LocalContext.current
    // The hosting context may supply the date shown on the screen
    val date = remember(context) {
        (context as? SubscriptionDelegate)?.getSubscriptionExpiryDate()
    }
    // Read once for the life of this composition with no key, so a later change to
    // model.premiumState does not change the click behaviour until the composable leaves and
    // re-enters composition.
    val premiumState = remember { model.premiumState }
    // formatDate runs on every recomposition, while the date itself is cached by the remember
    // above and may be null when the context is not a SubscriptionDelegate.
    PremiumSettingsContent(
        modifier = modifier,
        formattedDate = model.formatDate(date),
        onHelpClick = { helpUrl ->
            context.launch(url = helpUrl)
        },
        onSubscriptionClick = {
            when (premiumState) {
                // Play subscriptions are managed in the store, so the button opens the store's
                // subscriptions page with this app's package name as a query parameter.
                PremiumSubscriptionSource.PlaySubscription -> {
                    val url = Uri.parse(buildSubscriptionsUrl(context.packageName))
                    context.startActivity(Intent(android.content.Intent.ACTION_VIEW, url))
                }
                else -> {
                    // Every other subscription source goes to the URL from AppUrls, opened through
                    // the browser launch helper.
                    context.launch(url = AppUrls.getWritingCoachUrl())
                }
            }
        },
        onBackClick = onBackClick
    )
}

@Composable
private fun PremiumSettingsContent(
    modifier: Modifier = Modifier,
    formattedDate: String,
    onHelpClick: (String) -> Unit,
    onSubscriptionClick: () -> Unit,
    onBackClick: () -> Unit
) {
    val helpCopyWithLink = stringResource(R.string.premium_settings_help_copy_with_link)
    val helpLinkText = stringResource(R.string.premium_settings_help_link_text)
    val accentColor = ThemeAccessor.colorScheme.primary
    // Keyed on both strings and the accent colour, so a locale or theme change rebuilds the link
    // spans, while an unrelated recomposition reuses them.
    val helpText = remember(helpCopyWithLink, helpLinkText, accentColor) {
        buildHelpLinkText(
            helpCopyWithLink = helpCopyWithLink,
            linkText = helpLinkText,
            accentColor = accentColor
        )
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .statusBarsPadding()
            .background(ThemeAccessor.colorScheme.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Toolbar(
            modifier = Modifier.padding(bottom = 1.dp),
            navigationIcon = R.drawable.ic_back_arrow,
            onNavigationClick = onBackClick
        )

        // spacedBy with CenterVertically puts 16dp between items and centres the whole group in
        // the remaining height.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = ThemeAccessor.dimensions.pageMargin ),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // A null contentDescription marks the image as decorative for accessibility
                // services.
                Image(
                    painter = painterResource(R.drawable.img_premium),
                    contentDescription = null,
                    modifier = Modifier.size(120.dp)
                )
            }

            Text(
                text = buildBoldLabelText(
                    stringResource(R.string.premium_settings_expiry_label),
                    formattedDate
                ),
                style = ThemeAccessor.typography.bodyLarge
            )

            Text(
                text = stringResource(R.string.premium_settings_status),
                style = ThemeAccessor.typography.bodyLarge
            )

            Text(
                text = stringResource(R.string.premium_settings_message),
                style = ThemeAccessor.typography.bodyLarge
            )

            Card(
                onClick = onSubscriptionClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp),
                shape = RoundedCornerShape(6.dp)
            ) {
                Text(
                    text = stringResource(R.string.saveFlashcard),
                    style = ThemeAccessor.typography.labelLarge
                )
            }

            // A zero-width range at the tapped offset returns only annotations that cover that
            // character, so taps outside the link span do nothing.
            ClickableText(
                text = helpText,
                style = ThemeAccessor.typography.bodyLarge,
                onClick = { offset ->
                    helpText.getStringAnnotations(
                        tag = "TAG_HELP_CENTER",
                        start = offset,
                        end = offset,
                    ).firstOrNull()?.let { annotation ->
                        onHelpClick(annotation.item)
                    }
                }
            )
        }
    }
}

/**
 * Styles and tags the first occurrence of linkText inside the copy; linkText is expected to appear
 * in it. For example, with the copy "Visit Help Center now" and linkText "Help Center", indexOf
 * gives 6 and the end is 6 + 11 = 17, so characters 6 to 16 are underlined in the accent colour.
 * The TAG_HELP_CENTER annotation over the same range carries the help URL, which the ClickableText
 * handler reads back and passes to onHelpClick.
 */
private fun buildHelpLinkText(
    helpCopyWithLink: String,
    linkText: String,
    accentColor: Color,
): AnnotatedString {
    return buildAnnotatedString {
        val startIndex = helpCopyWithLink.indexOf(linkText)
        val endIndex = startIndex + linkText.length
        append(helpCopyWithLink)
        addStyle(
            style = SpanStyle(
                color = accentColor,
                textDecoration = TextDecoration.Underline
            ),
            start = startIndex,
            end = endIndex
        )
        addStringAnnotation(
            tag = "TAG_HELP_CENTER",
            annotation = "https://help-center.example/",
            start = startIndex,
            end = endIndex
        )
    }
}

/**
 * The package name is inserted unescaped into the query string.
 */
private fun buildSubscriptionsUrl(packageName: String): String {
    return "https://play.google.com/store/account/subscriptions?sku=sub1&package=$packageName"
}

/**
 * Joins the label and value with one space and bolds only the value, so a label "Expires:" with
 * the value "soon" gives "Expires: soon" with only "soon" in bold.
 */
private fun buildBoldLabelText(
    label: String,
    value: String
): AnnotatedString {
    return buildAnnotatedString {
        append("$label ")
        withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
            append(value)
        }
    }
}
