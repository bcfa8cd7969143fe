package streaks.ui

import analytics2.AppUrls
import app.navigation.ConjugationDrillRoute
import app.navigation.GrammarRoute
import app.navigation.LearnRoute
import app.navigation.VocabularyRoute

/** The ways to practise that the streaks menu offers; each opens its web page on its tab's route. */
enum class PracticeMethod(private val urlOf: () -> String, val route: String) {
    LEARN_SPANISH({ AppUrls.learnUrl }, LearnRoute.route),
    LEARN_ENGLISH({ AppUrls.learnUrl }, LearnRoute.route),
    VOCABULARY({ AppUrls.vocabularyUrl }, VocabularyRoute.route),
    CONJUGATION({ AppUrls.getWebUrl() + "/drill" }, ConjugationDrillRoute.route),
    GRAMMAR({ AppUrls.grammarUrl }, GrammarRoute.route);

    /** Read when used, so that it follows the API host setting. */
    val url: String get() = urlOf()
}
