/*
 * Turns requests to open the app's WebView sections into NavigationEvents on a shared flow, after
 * giving each destination's handler the URL and history flag it should load. Most navigate methods
 * first call loadArgs on the handler for the tab, menu item or practice method, then emit an
 * OpenUrl event carrying a route and back-stack options. Because loadArgs runs first, the handler
 * already holds the new arguments when the event is collected. Tab switches through navigateTo
 * pass a guard that can keep a section's current page and skip the event entirely.
 */
package webview.navigation

import app.bottomnavigation.NavTab
import app.conjugation.ConjugationDrillWebViewNavDestinationHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import norsabex.webview.ExerciseWebViewNavDestinationHandler
import app.more.modal.MoreMenuItem
import app.navigation.NorsaBexRoute
import app.navigation.NavCommand
import app.navigation.popUpToWithFlags
import app.navigation.singleTopPopUpTo
import streaks.ui.PracticeMethod
import app.pronunciation.PronunciationWebViewNavDestinationHandler
import analytics2.AppUrls
import app.util.AppContainer
import writingcoach.WritingCoachWebViewNavDestinationHandler

/**
 * Handles navigation for WebView destinations.
 */
class WebViewNavigator(
    private val grammarWebViewNavDestinationHandler: GrammarWebViewNavDestinationHandler,
    private val learnWebViewNavDestinationHandler: LearnWebViewNavDestinationHandler,
    private val vocabularyWebViewNavDestinationHandler: VocabWebViewNavDestinationHandler,
    private val conjugationDrillWebViewNavDestinationHandler: ConjugationDrillWebViewNavDestinationHandler,
    private val exerciseWebViewNavDestinationHandler: ExerciseWebViewNavDestinationHandler,
    private val writingCoachWebViewNavDestinationHandler: WritingCoachWebViewNavDestinationHandler,
    private val pronunciationWebViewNavDestinationHandler: PronunciationWebViewNavDestinationHandler,
) {
    /**
     * The flow comes from AppContainer, so its buffer settings decide whether the tryEmit calls
     * below succeed. tryEmit never suspends and reports failure only through its return value,
     * which this class does not check.
     */
    private val _navigationEvents: MutableSharedFlow<NavigationEvent> = AppContainer.navigationEventsStorage()
    val navigationEvents: SharedFlow<NavigationEvent> get() = _navigationEvents.asSharedFlow()

    /**
     * Holds the tab last passed to setCurrentDestination, and is null until then or after null is
     * passed.
     */
    private var _currentDestination: NavTab? = null
    val currentDestination: NavTab? get() = _currentDestination

    fun setCurrentDestination(destination: NavTab?) {
        _currentDestination = destination
    }

    val currentUrl
        get() = writingCoachWebViewNavDestinationHandler.helpUrl

    /**
     * Unlike the other navigate methods, this loads no handler arguments and forwards the caller's
     * event as is.
     */
    fun navigate(navRequest: NavigationEvent) {
        _navigationEvents.tryEmit(navRequest)
    }

    /**
     * Starts as false. StateFlow collectors are not notified when update sets a value equal to the
     * current one.
     */
    private val _visibilityState = MutableStateFlow(false)
    val visibilityState: StateFlow<Boolean> get() = _visibilityState.asStateFlow()

    fun setVisibility(isVisible: Boolean) {
        _visibilityState.update { isVisible }
    }

    /**
     * Delegates straight to the writing coach handler and emits no navigation event.
     */
    fun openWritingCoachHelp(helpUrl: String?) {
        writingCoachWebViewNavDestinationHandler.openHelp(helpUrl)
    }

    fun navigateToExercise(
        url: String,
        clearHistoryBeforeNextLoad: Boolean = false,
    ) {
        exerciseWebViewNavDestinationHandler.loadArgs(WebViewNavArgs(url = url, clearHistoryBeforeNextLoad = false))
        exerciseWebViewNavDestinationHandler.setExerciseVisibility(clearHistoryBeforeNextLoad)
        // The route is always NorsaBex. The url only reaches the exercise handler.
        _navigationEvents.tryEmit(
            NavigationEvent.OpenUrl(
                route =
                    NavCommand.RouteBuilder(NorsaBexRoute.route)
                        .navigationOptions {
                            // An inclusive pop up to the same route removes an existing NorsaBex
                            // entry before the new one is added, so repeated launches do not stack
                            // copies.
                            popUpTo(NorsaBexRoute.route) {
                                inclusive = true
                            }
                        }.build(),
            ),
        )
    }

    fun openHelp(helpUrl: String) {
        _navigationEvents.tryEmit(NavigationEvent.OpenHelp(helpUrl))
    }

    fun navigateFromMoreModal(
        moreModalItem: MoreMenuItem,
        url: String,
        popUpToRoute: String,
        clearHistoryBeforeNextLoad: Boolean = false,
        helpUrl: String? = null,
    ) {
        // Only ConjugationDrill, WritingCoach and Pronunciation load handler arguments. Any other
        // menu item falls to the empty else branch and gets only the route event.
        when (moreModalItem) {
            MoreMenuItem.ConjugationDrill ->
                conjugationDrillWebViewNavDestinationHandler.loadArgs(
                    WebViewNavArgs(
                        url = url,
                        clearHistoryBeforeNextLoad = clearHistoryBeforeNextLoad,
                    ),
                )
            // WritingCoach always loads AppUrls.writingCoachUrl and then passes helpUrl, which may
            // be null, to the handler's openHelp.
            MoreMenuItem.WritingCoach -> {
                writingCoachWebViewNavDestinationHandler.loadArgs(
                    WebViewNavArgs(
                        url = AppUrls.writingCoachUrl,
                        clearHistoryBeforeNextLoad = clearHistoryBeforeNextLoad,
                    ),
                )
                writingCoachWebViewNavDestinationHandler.openHelp(helpUrl)
            }
            MoreMenuItem.Pronunciation ->
                pronunciationWebViewNavDestinationHandler.loadArgs(
                    WebViewNavArgs(
                        url = url,
                        clearHistoryBeforeNextLoad = clearHistoryBeforeNextLoad,
                    ),
                )
            else -> {}
        }
        // The route is the menu item's target, and the caller's popUpToRoute goes to
        // singleTopPopUpTo to shape the back stack.
        _navigationEvents.tryEmit(
            NavigationEvent.OpenUrl(
                route =
                    NavCommand.RouteBuilder(moreModalItem.target)
                        .navigationOptions {
                            singleTopPopUpTo(popUpToRoute)
                        }.build(),
            ),
        )
    }

    fun navigateFromPractice(
        practiceMethod: PracticeMethod,
        clearHistoryBeforeNextLoad: Boolean,
        popUpToRoute: String,
    ) {
        // LEARN_SPANISH and LEARN_ENGLISH share the learn handler and differ only by their own
        // url. Any value not listed reaches the empty else branch and gets only the route event.
        when (practiceMethod) {
            PracticeMethod.LEARN_SPANISH,
            PracticeMethod.LEARN_ENGLISH,
            ->
                learnWebViewNavDestinationHandler.loadArgs(
                    WebViewNavArgs(
                        url = practiceMethod.url,
                        clearHistoryBeforeNextLoad = clearHistoryBeforeNextLoad,
                    ),
                )
            PracticeMethod.VOCABULARY ->
                vocabularyWebViewNavDestinationHandler.loadArgs(
                    WebViewNavArgs(
                        url = practiceMethod.url,
                        clearHistoryBeforeNextLoad = clearHistoryBeforeNextLoad,
                    ),
                )
            PracticeMethod.CONJUGATION ->
                conjugationDrillWebViewNavDestinationHandler.loadArgs(
                    WebViewNavArgs(
                        url = practiceMethod.url,
                        clearHistoryBeforeNextLoad = clearHistoryBeforeNextLoad,
                    ),
                )
            PracticeMethod.GRAMMAR ->
                grammarWebViewNavDestinationHandler.loadArgs(
                    WebViewNavArgs(
                        url = practiceMethod.url,
                        clearHistoryBeforeNextLoad = clearHistoryBeforeNextLoad,
                    ),
                )
            else -> {}
        }
        // The route comes from the practice method itself, whichever handler was loaded above.
        _navigationEvents.tryEmit(
            NavigationEvent.OpenUrl(
                route =
                    NavCommand.RouteBuilder(practiceMethod.route)
                        .navigationOptions {
                            singleTopPopUpTo(popUpToRoute)
                        }.build(),
            ),
        )
    }

    /**
     * Emits a Search event with the raw query and touches no handler.
     */
    fun search(query: String) {
        _navigationEvents.tryEmit(NavigationEvent.Search(query))
    }

    fun navigateToDestination(
        destination: NavTab,
        url: String,
        clearHistoryBeforeNextLoad: Boolean,
        popUpToRoute: String,
    ) {
        // One args object is built up front and given to whichever of Vocabulary, Grammar or Learn
        // matches. Any other tab loads nothing.
        val webViewNavArgs =
            WebViewNavArgs(
                url = url,
                clearHistoryBeforeNextLoad = clearHistoryBeforeNextLoad,
            )
        when (destination) {
            NavTab.Vocabulary ->
                vocabularyWebViewNavDestinationHandler.loadArgs(
                    webViewNavArgs,
                )
            NavTab.Grammar ->
                grammarWebViewNavDestinationHandler.loadArgs(
                    webViewNavArgs,
                )
            NavTab.Learn -> learnWebViewNavDestinationHandler.loadArgs(webViewNavArgs)
            else -> {}
        }

        // Unlike navigateTo, this path has no guard, so the event is emitted whatever the
        // section's back history is.
        _navigationEvents.tryEmit(
            NavigationEvent.OpenUrl(
                route =
                    NavCommand.RouteBuilder(destination.route)
                        .navigationOptions {
                            singleTopPopUpTo(popUpToRoute)
                        }.build(),
            ),
        )
    }

    fun navigateTo(destination: NavTab) {
        // Fixed at false, so for Learn, Vocabulary and Grammar the guard keeps the current page
        // whenever that WebView reports it can go back.
        val shouldClearHistoryBeforeNextLoad = false
        val allowNavigation = handleGuardedDestination(destination, shouldClearHistoryBeforeNextLoad)
        // For example, a user two pages deep in Grammar taps the Grammar tab: canGoBack is true,
        // so the guard scrolls to top, returns false and no OpenUrl is emitted. In a fresh Grammar
        // section canGoBack is false, so the grammar base URL is loaded with history clearing and
        // the event goes out.
        if (!allowNavigation) return

        _navigationEvents.tryEmit(
            NavigationEvent.OpenUrl(
                route =
                    NavCommand.RouteBuilder(destination.route)
                        .navigationOptions {
                            popUpToWithFlags(
                                popUpToRoute = destination.route,
                                isRestoreState = true, // Restore WebView state
                                isLaunchSingleTop = true, // Maintain current instance
                            )
                        }.build(),
            ),
        )
    }

    /**
     * Navigates to Learn, Vocabulary, or Grammar destination with guard logic.
     *
     * This function ensures that the user's place within each section is preserved when switching tabs.
     * The behavior is as follows:
     *
     * - If the user has navigated within the destination's section
     *   (indicated by `canGoBack == true`), and no history clearing is requested,
     *   this function will NOT reset the section. Instead, it scrolls to top and stays on the current page.
     *
     * - If `canGoBack == false`, or if `clearHistoryBeforeNextLoad == true`,
     *   the section is reset and loaded with its base URL.
     *
     * If it returns false, navigation should be skipped.
     *
     * @param destination The destination being navigated to.
     * @param clearHistoryBeforeNextLoad Whether history should be cleared and page reloaded regardless of state.
     * @return true if navigation should continue, false if it should be skipped.
     */
    private fun handleGuardedDestination(
        destination: NavTab,
        clearHistoryBeforeNextLoad: Boolean,
    ): Boolean {
        // Tabs other than Learn, Vocabulary and Grammar skip the guard and are always allowed.
        when (destination) {
            NavTab.Learn -> {
                // Both checks are needed. With clearHistoryBeforeNextLoad true, the section is
                // reset even if the user has moved inside it.
                if (learnWebViewNavDestinationHandler.canGoBack && !clearHistoryBeforeNextLoad) {
                    learnWebViewNavDestinationHandler.scrollToTop()
                    return false
                }
                // The reset load always sets clearHistoryBeforeNextLoad to true, even when the
                // caller passed false, so the handler is told to drop its history along with
                // loading the base URL.
                learnWebViewNavDestinationHandler.loadArgs(
                    WebViewNavArgs(
                        url = AppUrls.learnUrl,
                        clearHistoryBeforeNextLoad = true,
                    ),
                )
            }

            // Same rule as Learn, applied to the vocabulary handler and its base URL.
            NavTab.Vocabulary -> {
                if (vocabularyWebViewNavDestinationHandler.canGoBack && !clearHistoryBeforeNextLoad) {
                    vocabularyWebViewNavDestinationHandler.scrollToTop()
                    return false
                }
                vocabularyWebViewNavDestinationHandler.loadArgs(
                    WebViewNavArgs(
                        url = AppUrls.vocabularyUrl,
                        clearHistoryBeforeNextLoad = true,
                    ),
                )
            }

            // Written as an if/else expression instead of an early-return block, but it behaves
            // the same as the Learn and Vocabulary cases.
            NavTab.Grammar ->
                if (grammarWebViewNavDestinationHandler.canGoBack && !clearHistoryBeforeNextLoad) {
                    grammarWebViewNavDestinationHandler.scrollToTop()
                    return false
                } else {
                    grammarWebViewNavDestinationHandler.loadArgs(
                        WebViewNavArgs(
                            url = AppUrls.grammarUrl,
                            clearHistoryBeforeNextLoad = true,
                        ),
                    )
                }

            else -> {}
        }
        // Reached after a reset load, or for any tab the guard does not cover.
        return true
    }

    /**
     * Opens a menu item from its start page. Each handled item gets a fixed URL with history
     * clearing forced on, while navigateFromMoreModal takes the URL and the flag from its caller.
     */
    fun navigateToMoreItem(moreModalItem: MoreMenuItem) {
        when (moreModalItem) {
            // The drill URL is the web base from AppUrls.getWebUrl() plus a fixed path and a query
            // naming the Android menu as the start source.
            MoreMenuItem.ConjugationDrill ->
                conjugationDrillWebViewNavDestinationHandler.loadArgs(
                    WebViewNavArgs(
                        url = AppUrls.getWebUrl() + "/drill?drill_start_source=app_android_menu",
                        clearHistoryBeforeNextLoad = true,
                    ),
                )
            MoreMenuItem.WritingCoach -> {
                writingCoachWebViewNavDestinationHandler.loadArgs(
                    WebViewNavArgs(
                        url = AppUrls.writingCoachUrl,
                        clearHistoryBeforeNextLoad = true,
                    ),
                )
            }
            MoreMenuItem.Pronunciation ->
                pronunciationWebViewNavDestinationHandler.loadArgs(
                    WebViewNavArgs(
                        url = AppUrls.pronunciationUrl,
                        clearHistoryBeforeNextLoad = true,
                    ),
                )
            else -> {}
        }
        // Emitted for every item, including ones that fell to the else branch and loaded nothing.
        _navigationEvents.tryEmit(
            NavigationEvent.OpenUrl(
                route =
                    NavCommand.RouteBuilder(moreModalItem.target)
                        .navigationOptions {
                            popUpToWithFlags(
                                popUpToRoute = moreModalItem.target,
                                isRestoreState = true, // Restore WebView state
                                isLaunchSingleTop = true, // Maintain current instance
                            )
                        }.build(),
            ),
        )
    }

    /**
     * Requests a reload on every handler.
     */
    fun resetAllHandlers() {
        // Only sets a flag on each of the seven handlers. No event is emitted and nothing reloads
        // here, so acting on the flag is left to whoever reads it.
        grammarWebViewNavDestinationHandler.setReloadRequested(true)
        learnWebViewNavDestinationHandler.setReloadRequested(true)
        vocabularyWebViewNavDestinationHandler.setReloadRequested(true)
        conjugationDrillWebViewNavDestinationHandler.setReloadRequested(true)
        exerciseWebViewNavDestinationHandler.setReloadRequested(true)
        writingCoachWebViewNavDestinationHandler.setReloadRequested(true)
        pronunciationWebViewNavDestinationHandler.setReloadRequested(true)
    }
}
