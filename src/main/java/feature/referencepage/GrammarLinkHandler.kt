package feature.referencepage

import android.content.Context
import app.bottomnavigation.NavTab
import conjugation.ParticipleArticleType as GrammarInfo
import app.navigation.HomeRoute
import com.caltavik.caltavik.feature.browser.BrowserActivity.Companion.launch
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
        // Logged-out users on a Spanish locale get the sign-in prompt instead of the article.
        if (!viewModel.isUserLoggedIn() &&
            viewModel.isSpanishFlavor()
        ) {
            viewModel.startAuthenticationFlow(context, isFromZenveRex = false)
            return
        }

        // If no article URL can be built from word, grammar and language, the click does nothing.
        val grammarUrl =
            getConjugationGrammarArticleUrl(
                moodName = word,
                participleArticleType = grammar,
                isEnglishConjugation = !isSpanish,
            )
                ?: return

        // Articles in the other language open in the grammar tab, the rest in the browser
        if (viewModel.isSpanishFlavor() && !isSpanish ||
            !viewModel.isSpanishFlavor() && isSpanish
        ) {
            // The locale and article language differ, for example a Spanish locale with an English
            // article. The page opens in the Grammar tab without a forced reload, and Home is the
            // previous route.
            navigator.navigateToDestination(
                destination = NavTab.Grammar,
                url = grammarUrl,
                clearHistoryBeforeNextLoad = false,
                popUpToRoute = HomeRoute.route,
            )
        } else {
            // Same-language articles open in BrowserActivity as a grammar article.
            context.launch(url = grammarUrl, isGrammarArticle = true)
        }
    }
}
