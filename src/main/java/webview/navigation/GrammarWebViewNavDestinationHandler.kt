package webview.navigation

import analytics2.AppUrls

/** The page shown on the Grammar tab. */
class GrammarWebViewNavDestinationHandler : WebViewViewModel(AppUrls.grammarUrl)
