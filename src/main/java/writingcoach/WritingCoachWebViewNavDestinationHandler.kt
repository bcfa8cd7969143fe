package writingcoach

import analytics2.AppUrls
import webview.navigation.WebViewViewModel

/** The writing coach page, and the text it is handed to open with. */
class WritingCoachWebViewNavDestinationHandler : WebViewViewModel(AppUrls.writingCoachUrl) {
    /** The text the writing coach page starts with; null when there is none. */
    var helpUrl: String? = null
        private set

    fun openHelp(helpUrl: String?) {
        this.helpUrl = helpUrl
    }
}
