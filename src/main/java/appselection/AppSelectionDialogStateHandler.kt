package appselection

/**
 * Whether a web screen offers the app selection, the choice of the app for the language the user
 * learns. It is available when the user learns the language that the other app teaches; each
 * screen then offers it until its own flag is cleared on dismissal.
 */
interface AppSelectionDialogStateHandler {
    fun isAppSelectionAvailable(): Boolean

    fun isAppSelectionEligible() = isAppSelectionAvailable()

    fun isAppSelectionEnabled() = isAppSelectionAvailable()

    fun isEligible() = isAppSelectionAvailable()

    fun isDialogEnabled() = isAppSelectionAvailable()

    /** Vocabulary tab. */
    fun isAppSelectionAllowed(): Boolean

    fun setAppSelectionVisible(show: Boolean)

    /** Learn tab. */
    fun isAppSelectionDialogAllowed(): Boolean

    fun setAppSelectionDialogShown(shown: Boolean)

    /** Grammar tab. */
    fun isAppSelectionShown(): Boolean

    fun setAppSelectionShown(shown: Boolean)

    fun isConjugationDrillDialogEnabled(): Boolean

    fun setConjugationDrillDialogEnabled(enabled: Boolean)

    fun isPronunciationDialogEnabled(): Boolean

    fun setPronunciationDialogEnabled(enabled: Boolean)

    /** Writing coach. */
    fun isPending(): Boolean

    fun setPending(pending: Boolean)

    /** Home screen. */
    fun shouldShowDialog(): Boolean

    fun setShouldShowDialog(show: Boolean)
}
