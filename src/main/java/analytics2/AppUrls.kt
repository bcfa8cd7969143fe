/*
 * Builds the app's web, auth and playground addresses from the API host stored by Environment2.
 * The three host builders read the host on every call. When the host is "custom" they return a
 * separately configured endpoint, and otherwise they insert the host into a fixed pattern. The
 * page URLs in the companion are built once from getWebUrl when the companion is first
 * initialized, while hosts and baseUrl re-read it on every access.
 */
package analytics2

abstract class AppUrls {
    /** The hosts read as properties (AuthService); each follows the API host setting. */
    object hosts {
        val authUrl: String get() = getAuthUrl()
        val webUrl: String get() = getWebUrl()
    }

    companion object {
        /**
         * These values keep the host that was in effect at initialization. Calling
         * Environment2.setApiHost later changes getWebUrl but not these paths.
         */
        @get:JvmName("vocabularyUrl") val vocabularyUrl = getWebUrl() + "/vocabulario"
        private val guideUrl = getWebUrl() + "/guia"
        @get:JvmName("settingsUrl") val settingsUrl = getWebUrl() + "/usuarios/configuracion"
        @get:JvmName("learnUrl") val learnUrl = getWebUrl() + "/aprender"
        @get:JvmName("writingCoachUrl") val writingCoachUrl = getWebUrl() + "/coach-de-escritura"
        private val listsUrl = getWebUrl() + "/listas"
        @get:JvmName("pronunciationUrl") val pronunciationUrl = getWebUrl() + "/pronunciacion"
        /**
         * Holds the same path as settingsUrl and is exposed through getAccountUrl.
         */
        private val accountUrl = getWebUrl() + "/usuarios/configuracion"

        // The guide's path as screens read it (AppUrls.grammarUrl).
        val grammarUrl: String @JvmName("grammarUrl") get() = guideUrl

        // A "custom" API host uses the separately configured endpoint
        fun getAuthUrl(): String {
            val settings = Environment2.Companion
            if (settings.getApiHost() == "custom") {
                return settings.getAuthEndpoint()
            }
            return "https://auth." + settings.getApiHost() + ".example"
        }

        fun getGuideUrl(): String = guideUrl
        fun getLearnUrl(): String = learnUrl
        fun getAccountUrl(): String = accountUrl

        fun getPlaygroundUrl(): String {
            val settings = Environment2.Companion
            if (settings.getApiHost() == "custom") {
                return settings.getPlaygroundEndpoint()
            }
            return "https://playground." + settings.getApiHost() + ".example"
        }

        fun getPronunciationUrl(): String = pronunciationUrl
        fun getListsUrl(): String = listsUrl
        fun getSettingsUrl(): String = settingsUrl

        fun getWebUrl(): String {
            val settings = Environment2.Companion
            if (settings.getApiHost() == "custom") {
                return settings.getWebViewEndpoint()
            }
            return "https://www." + settings.getApiHost() + ".example"
        }

        /** The web URL that relative links (learning-feed destinations) are resolved against. */
        val baseUrl: String get() = getWebUrl()

        fun getVocabularyUrl(): String = vocabularyUrl
        fun getWritingCoachUrl(): String = writingCoachUrl
    }
}
