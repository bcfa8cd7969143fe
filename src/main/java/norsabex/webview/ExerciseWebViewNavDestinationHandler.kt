package norsabex.webview

import webview.navigation.WebViewViewModel

/** The exercise page; it starts blank until an exercise URL is loaded. */
class ExerciseWebViewNavDestinationHandler : WebViewViewModel("about:blank") {
    /** Whether the exercise was opened from the pronunciation pages, whose links stay on the page. */
    var isPronunciation = false
        private set

    fun setExerciseVisibility(isPronunciation: Boolean) {
        this.isPronunciation = isPronunciation
    }
}
