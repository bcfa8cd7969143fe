package analytics2

abstract class AppUrls {
    /** The hosts read as properties (AuthService); each follows the API host setting. */
    object hosts {
        val authUrl: String get() = getAuthUrl()
        val webUrl: String get() = getWebUrl()
    }

    companion object {
        // The paths as screens read them (AppUrls.learnUrl, ...); the getters below return the same.
        val vocabularyUrl: String @JvmName("vocabularyUrl") get() = getVocabularyUrl()
        val settingsUrl: String @JvmName("settingsUrl") get() = getSettingsUrl()
        val learnUrl: String @JvmName("learnUrl") get() = getLearnUrl()
        val writingCoachUrl: String @JvmName("writingCoachUrl") get() = getWritingCoachUrl()
        val pronunciationUrl: String @JvmName("pronunciationUrl") get() = getPronunciationUrl()
        val grammarUrl: String @JvmName("grammarUrl") get() = getGuideUrl()

        // A "custom" API host uses the separately configured endpoint
        fun getAuthUrl(): String {
            val settings = Environment2.Companion
            if (settings.getApiHost() == "custom") {
                return settings.getAuthEndpoint()
            }
            return "https://auth." + settings.getApiHost() + ".example"
        }

        fun getGuideUrl(): String = getWebUrl() + "/guia"
        fun getLearnUrl(): String = getWebUrl() + "/aprender"
        fun getAccountUrl(): String = getWebUrl() + "/usuarios/configuracion"

        fun getPlaygroundUrl(): String {
            val settings = Environment2.Companion
            if (settings.getApiHost() == "custom") {
                return settings.getPlaygroundEndpoint()
            }
            return "https://playground." + settings.getApiHost() + ".example"
        }

        fun getPronunciationUrl(): String = getWebUrl() + "/pronunciacion"
        fun getListsUrl(): String = getWebUrl() + "/listas"
        fun getSettingsUrl(): String = getWebUrl() + "/usuarios/configuracion"

        /**
         * With "custom" and no web view endpoint stored this returns "", so the paths above
         * become bare paths such as "/guia".
         */
        fun getWebUrl(): String {
            val settings = Environment2.Companion
            if (settings.getApiHost() == "custom") {
                return settings.getWebViewEndpoint()
            }
            return "https://www." + settings.getApiHost() + ".example"
        }

        /** The web URL that relative links (learning-feed destinations) are resolved against. */
        val baseUrl: String get() = getWebUrl()

        fun getVocabularyUrl(): String = getWebUrl() + "/vocabulario"
        fun getWritingCoachUrl(): String = getWebUrl() + "/coach-de-escritura"
    }
}
