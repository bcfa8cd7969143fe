package app.pronunciation

import analytics2.AppUrls
import webview.navigation.WebViewViewModel

/** The page shown by pronunciation practice. */
class PronunciationWebViewNavDestinationHandler : WebViewViewModel(AppUrls.pronunciationUrl)
