package app.conjugation

import streaks.ui.PracticeMethod
import webview.navigation.WebViewViewModel

/** The page shown by the conjugation drill. */
class ConjugationDrillWebViewNavDestinationHandler : WebViewViewModel(PracticeMethod.CONJUGATION.url)
