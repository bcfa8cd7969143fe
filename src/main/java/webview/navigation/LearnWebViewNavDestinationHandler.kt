package webview.navigation

import analytics2.AppUrls

/** The page shown on the Learn tab. */
class LearnWebViewNavDestinationHandler : WebViewViewModel(AppUrls.learnUrl)
