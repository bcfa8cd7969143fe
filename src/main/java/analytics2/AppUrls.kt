package analytics2

abstract class AppUrls {
    companion object {
        /**
         * These paths are built on each read, so they follow a later setApiHost.
         */
        private val vocabularyUrl get() = getWebUrl() + "/vocabulario"
        private val guideUrl get() = getWebUrl() + "/guia"
        private val settingsUrl get() = getWebUrl() + "/usuarios/configuracion"
        private val learnUrl get() = getWebUrl() + "/aprender"
        private val writingCoachUrl get() = getWebUrl() + "/coach-de-escritura"
        private val listsUrl get() = getWebUrl() + "/listas"
        private val pronunciationUrl get() = getWebUrl() + "/pronunciacion"
        private val accountUrl get() = getWebUrl() + "/usuarios/configuracion"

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

        fun getVocabularyUrl(): String = vocabularyUrl
        fun getWritingCoachUrl(): String = writingCoachUrl
    }
}
