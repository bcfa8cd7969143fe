/*
 * Returns fixed build constants; only rootUrl() consults other code, asking AppUrls on each call.
 */
package buildconfig

import analytics2.AppUrls

class BuildConfigAccessorImpl : BuildConfigAccessor {
    override fun getVersionName(): String = "1.0"

    override fun buildVersion(): Int = 1

    override fun isDebug(): Boolean = false

    override fun getDatabaseName(): String = "dictionary.db"

    /**
     * A format pattern: filled with 2, it gives dictionary2.db.
     */
    override fun databaseNameFormat(): String = "dictionary%d.db"

    override fun databaseCount(): Int = 3

    override fun isEnglishFlavor(): Boolean = true

    /**
     * isEnglishFlavor is true, so isSpanishFlavor and isLearnEnglishApp are false, and this
     * returns false.
     */
    override fun getLanguageSelectionEnabled(): Boolean = isLearnEnglishApp()

    override fun isSecondaryDomain(): Boolean = false

    override fun isTablet(): Boolean = false

    override fun isFlagEnabled(): Boolean = false

    override fun rootUrl(): String = AppUrls.getWebUrl()
}
