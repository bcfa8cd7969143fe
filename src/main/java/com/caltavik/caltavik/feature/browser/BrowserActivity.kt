/*
 * Shows a web page in a WebView under a Compose toolbar, with toolbar colors chosen by a
 * grammar-article flag. Context.launch packs the URL, title and flag into Intent extras, and
 * onCreate reads them back. onCreate builds the toolbar first, then configures the WebView and
 * loads the URL. The WebViewClient finishes the activity when a navigation request matches one
 * fixed address.
 */
package com.caltavik.caltavik.feature.browser

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.colorstate.rememberColorStateProvider
import buildconfig.BuildConfigAccessor
import app.data.tables.thenIf
import app.toolbar.Toolbar
import app.util.applyOrientation
import app.util.setSystemBarsColor
import app.viewbinding.ComposeWebViewBinding
import com.caltavik.caltavik.R
import javax.inject.Inject
import ui.theme.AppTheme
import ui.theme.ThemeAccessor

class BrowserActivity : BaseActivity() {
    @Inject
    lateinit var buildConfigAccessor: BuildConfigAccessor

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the binding must be touched only from the main
     * thread; it is first inflated when setContentView(binding.root) runs.
     */
    private val binding: ComposeWebViewBinding by lazy(LazyThreadSafetyMode.NONE) {
        ComposeWebViewBinding.inflate(layoutInflater)
    }

    private fun setupToolbar(pageTitle: String?, isGrammarArticle: Boolean) = binding.composeView.setContent {
        AppTheme {
            val colorStateProvider = rememberColorStateProvider()
            val primaryColor = ThemeAccessor.colorScheme.primary
            val backgroundColor = ThemeAccessor.colorScheme.background

            // Keyed on Unit, so it runs once when the toolbar enters composition. In grammar mode
            // it sets the primary color on the provider, and when disposed it sets the background
            // color back.
            DisposableEffect(Unit) {
                if (isGrammarArticle) {
                    colorStateProvider.setColor(primaryColor)
                }
                onDispose {
                    if (isGrammarArticle) {
                        colorStateProvider.setColor(backgroundColor)
                    }
                }
            }

            Toolbar(
                modifier = Modifier.thenIf(!isGrammarArticle) {
                    padding(bottom = 1.dp)
                },
                title = pageTitle ?: stringResource(R.string.browser_empty_state),
                navigationIcon = R.drawable.x,
                backgroundColor = if (isGrammarArticle) ThemeAccessor.colorScheme.primary else ThemeAccessor.colorScheme.background,
                navigationIconTint = if (isGrammarArticle) ThemeAccessor.colorScheme.background else ThemeAccessor.colorScheme.primary,
                showDivider = !isGrammarArticle,
                onNavigationClick = onBackPressedDispatcher::onBackPressed
            )
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyOrientation()
        setSystemBarsColor()

        setContentView(binding.root)

        val isGrammarArticle =
            intent.getBooleanExtra(KEY_IS_GRAMMAR_ARTICLE, false)
        // The toolbar is set up before the URL check below, so it still appears when no URL was
        // passed.
        setupToolbar(intent.getStringExtra(Intent.EXTRA_TITLE), isGrammarArticle)

        // With no EXTRA_TEXT, onCreate returns early, leaving the WebView unconfigured and empty.
        val url = intent.getStringExtra(Intent.EXTRA_TEXT) ?: return
        with(binding.webView) {
            // Adds an app prefix with the version name in front of the WebView's default user
            // agent, which is kept after it.
            settings.userAgentString =
                "SD android v" + buildConfigAccessor.versionName + " " + settings.userAgentString

            settings.domStorageEnabled = true
            settings.databaseEnabled = true
            settings.javaScriptEnabled = true
            webChromeClient = object : WebChromeClient() {
                override fun onJsAlert(
                    view: WebView,
                    url: String,
                    message: String,
                    result: JsResult
                ): Boolean = super.onJsAlert(view, url, message, result)
            }

            loadUrl(url)
            webViewClient = object : WebViewClient() {
                override fun onLoadResource(view: WebView, url: String) =
                    super.onLoadResource(view, url)

                override fun onPageFinished(view: WebView, url: String) =
                    super.onPageFinished(view, url)

                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) =
                    super.onPageStarted(view, url, favicon)

                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest
                ): Boolean {
                    // Navigating to the publisher's home page closes the browser
                    if (request.url.toString() == "http://www.publisher.example/") {
                        finish()
                    }
                    return super.shouldOverrideUrlLoading(view, url)
                }
            }
        }
    }

    companion object {

        /**
         * This extension is declared inside the companion object, so callers need the companion in
         * scope to use it. It builds and starts the Intent in one step.
         */
        fun Context.launch(url: String, title: String = "", isGrammarArticle: Boolean = false) =
            Intent(this, BrowserActivity::class.java).apply {
                putExtra(Intent.EXTRA_TEXT, url)
                putExtra(Intent.EXTRA_TITLE, title)
                putExtra(KEY_IS_GRAMMAR_ARTICLE, isGrammarArticle)
            }.let { startActivity(it) }

    }
}

/**
 * A file-private key shared by launch, which writes the flag, and onCreate, which reads it; both
 * must use this same constant.
 */
private const val KEY_IS_GRAMMAR_ARTICLE = "KEY_IS_GRAMMAR_ARTICLE"
