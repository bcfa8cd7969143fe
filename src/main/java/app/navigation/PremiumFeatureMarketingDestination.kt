/*
 * Extension that opens premium feature marketing as either a dialog or
 * PremiumFeatureMarketingRoute.route. The translation type and an optional trigger are passed as
 * arguments.
 */
package app.navigation

import androidx.navigation.NavHostController
import premium.marketing.MarketingArgs
import premium.marketing.MarketingTranslationType

object PremiumFeatureMarketingDestination {
    internal val route = "premiumFeatureMarketingDialog"
    /**
     * The two placeholders, marketingTranslationType and trigger, carry the values passed through
     * MarketingArgs.
     */
    internal val routePattern =
        "$route?marketingTranslationType={marketingTranslationType}&trigger={trigger}"

    fun NavHostController.navigateToPremiumFeatureMarketing(
        translationType: MarketingTranslationType,
        isDialog: Boolean,
        trigger: String? = null,
    ) {
        val destinationRoute =
            if (isDialog) {
                route
            } else {
                PremiumFeatureMarketingRoute.route
            }

        // The translation type is sent as its enum name, and trigger is handed to MarketingArgs as
        // is, null included, without an orEmpty conversion.
        navigateWithOptions(
            command =
                NavCommand.RouteBuilder(destinationRoute)
                    .argument(
                        MarketingArgs(
                            translationType = translationType.name,
                            trigger = trigger,
                        ),
                    )
                    .build(),
        )
    }
}
