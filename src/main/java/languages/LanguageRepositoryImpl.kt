package languages

import app.language.LearningLanguageAccessor
import appselection.AppSelectionDialogStateHandler
import buildconfig.BuildConfigAccessor

/**
 * Offers the app selection while the user learns English in the app that teaches Spanish, or the
 * reverse. The screens' flags live as long as the app's process, so each screen offers it once a
 * session.
 */
class LanguageRepositoryImpl(
    private val learningLanguageAccessor: LearningLanguageAccessor,
    private val buildConfigAccessor: BuildConfigAccessor,
) : AppSelectionDialogStateHandler {
    private var vocabulary = true
    private var learn = true
    private var grammar = true
    private var conjugationDrill = true
    private var pronunciation = true
    private var writingCoach = true
    private var home = true

    override fun isAppSelectionAvailable() =
        (learningLanguageAccessor.getLearningLanguage() == "en") != buildConfigAccessor.isLearnEnglishApp()

    override fun isAppSelectionAllowed() = vocabulary

    override fun setAppSelectionVisible(show: Boolean) { vocabulary = show }

    override fun isAppSelectionDialogAllowed() = learn

    override fun setAppSelectionDialogShown(shown: Boolean) { learn = shown }

    override fun isAppSelectionShown() = grammar

    override fun setAppSelectionShown(shown: Boolean) { grammar = shown }

    override fun isConjugationDrillDialogEnabled() = conjugationDrill

    override fun setConjugationDrillDialogEnabled(enabled: Boolean) { conjugationDrill = enabled }

    override fun isPronunciationDialogEnabled() = pronunciation

    override fun setPronunciationDialogEnabled(enabled: Boolean) { pronunciation = enabled }

    override fun isPending() = writingCoach

    override fun setPending(pending: Boolean) { writingCoach = pending }

    override fun shouldShowDialog() = home

    override fun setShouldShowDialog(show: Boolean) { home = show }
}
