/*
 * Shows a help page in a full-screen web view. Callers start the activity through the
 * Context.launch extension, which puts the URL into the intent, and onCreate reads it back into
 * the web view state. The injected build config supplies the app version name. Colors reported by
 * loaded pages are pushed into a remembered color state.
 */
package com.caltavik.caltavik.feature.raldanix.help

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.webview.HubPageWebView
import app.ui.webview.rememberLinkInterceptWebViewClient as rememberLinkInterceptClient
import buildconfig.BuildConfigAccessor
import app.colorstate.rememberColorStateProvider as rememberColorState
import javax.inject.Inject
import com.google.accompanist.web.rememberWebViewNavigator as rememberHelpState
import com.google.accompanist.web.rememberWebViewState

class LearningHelpActivity : BaseHelpActivity() {
    companion object {
        private const val KEY_HELP_URL = "KEY_HELP_URL"

        /**
         * Falls back to about:blank when the extra is absent, so the web view state always gets a
         * non-null URL.
         */
        private fun readHelpUrl(intent: Intent) = intent.getStringExtra(KEY_HELP_URL) ?: "about:blank"

        /**
         * Instead of launching a LearningHelpActivity directly, use this helper method to launch it.
         *
         * @param url URL to be loaded by the webview, passed as extra in intent.
         */
        fun Context.launch(
            url: String
        ) {
            startActivity(
                Intent(
                    this,
                    LearningHelpActivity::class.java
                ).apply {
                    putExtra(KEY_HELP_URL, url)
                }
            )
        }
    }

    /**
     * Reading this before injection throws UninitializedPropertyAccessException, so it must be set
     * by the time the composition reads appVersionName.
     */
    @Inject
    lateinit var buildConfigAccessor: BuildConfigAccessor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val colorState = rememberColorState()

            // The link-intercepting client is created with null, and each page callback wraps the
            // reported color int in a Compose Color before passing it to colorState.
            HubPageWebView(
                modifier = Modifier
                    .fillMaxSize()
                    .systemBarsPadding(),
                webViewState = rememberWebViewState(readHelpUrl(intent)),
                webViewNavigator = rememberHelpState(),
                appVersionName = buildConfigAccessor.appVersionName,
                webClient =
                rememberLinkInterceptClient(null),
                pageCallback = { color, fileId ->
                    colorState.setColor(Color(color))
                }
            )
        }
    }
}
