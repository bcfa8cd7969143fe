package feature.referencepage

import android.content.Context
import app.bottomnavigation.NavTab
import com.caltavik.caltavik.app.conjugation3.GrammarInfo
import app.navigation.HomeRoute
import com.caltavik.caltavik.feature.browser.BrowserActivity
import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel
import com.caltavik.caltavik.model.referencepage.conjugation.getConjugationGrammarArticleUrl
import webview.navigation.WebViewNavigator

internal class GrammarLinkHandler(
    private val viewModel: ReferencePageViewModel,
    private val context: Context,
    private val isSpanish: Boolean,
    private val navigator: WebViewNavigator,
) : (String?, GrammarInfo?) -> Unit {
    override fun invoke(word: String?, grammar: GrammarInfo?) {
        // Logged-out users on a Spanish locale get the add-to-list prompt, without saving the
        // word, instead of the article.
        if (!viewModel.isUserLoggedIn &&
            viewModel.isSpanishLocale
        ) {
            viewModel.showZenveRex(context, shouldSaveWord = false)
            return
        }

        // If no article URL can be built from word, grammar and language, the click does nothing.
        val grammarUrl =
            getConjugationGrammarArticleUrl(
                normalizedWord = word,
                grammar = grammar,
                isSpanish = isSpanish,
            )
                ?: return

        // Articles in the other language open in the grammar tab, the rest in the browser
        if (viewModel.isSpanishLocale && !isSpanish ||
            !viewModel.isSpanishLocale && isSpanish
        ) {
            // The locale and article language differ, for example a Spanish locale with an English
            // article. The page opens in the Grammar tab without a forced reload, and Home is the
            // previous route.
            navigator.navigateToDestination(
                navTab = NavTab.Grammar,
                initialUrl = grammarUrl,
                shouldForceReload = false,
                previousRoute = HomeRoute.getRoute(),
            )
        } else {
            // Same-language articles open in BrowserActivity, which is always given forceReload
            // true.
            BrowserActivity.launch(
                context = context,
                url = grammarUrl,
                forceReload = true,
            )
        }
    }
}
