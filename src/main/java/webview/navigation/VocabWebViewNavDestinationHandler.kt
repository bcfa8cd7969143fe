package webview.navigation

import analytics2.AppUrls

/** The page shown on the Vocabulary tab. */
class VocabWebViewNavDestinationHandler : WebViewViewModel(AppUrls.vocabularyUrl)
