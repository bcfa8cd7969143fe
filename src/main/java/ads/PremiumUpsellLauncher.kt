package ads

/** The activity that offers premium when a screen asks to remove ads. */
interface PremiumUpsellLauncher {
    fun showPremiumUpsell(showPremiumScreen: Boolean = true)
}
