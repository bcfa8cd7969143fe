/*
 * Builds the scrolling content of one reference page by adding rows to a LazyListScope in a fixed
 * order: an optional header ad, an optional tab row, an optional banner, optional possible
 * results, the headword block, the language sections and then the footer. The class is itself a
 * function from LazyListScope to Unit, so an instance can be passed wherever list content is
 * expected. Compose State holders are kept unread in fields and read through the small helpers at
 * the bottom of the file while rows are built or callbacks run. Click handlers route through the
 * view model and the NavHostController. Several of them send the user to the no-internet
 * destination when the connection state is false.
 */
package feature.referencepage

import ads.AdBidder
import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.caltavik.caltavik.feature.referencepage.zenverex.ZenveRexViewModel
import com.caltavik.caltavik.feature.referencepage.zenverex.VocabListUiState
import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel
import com.caltavik.caltavik.model.ad.AdInfo
import com.caltavik.caltavik.model.referencepage.WordDefinition
import com.caltavik.caltavik.model.referencepage.dictionary.PossibleResult
import com.caltavik.caltavik.model.referencepage.canWordBeAddedToVocabList
import app.dictionary.model.FooterData
import app.dictionary.model.LanguageUiDetails
import app.dictionary.model.ReferencePageUiState
import headword.HeadwordAndQuickdefsContainer
import app.ui.suggested.languagePage
import app.navigation.ZenveRexDialogDestination
import app.navigation.NavCommand
import app.navigation.NoInternetDestination
import app.navigation.WordNotAvailableDialogDestination
import app.navigation.WordTooLongRoute
import app.navigation.navigateWithOptions
import app.premium.ads.PanelController
import pronunciation.player.PronunciationPlayerState
import ui.theme.ThemeAccessor
import webview.navigation.WebViewNavigator

/**
 * Takes every input the page rows need and keeps State holders rather than their values, so each
 * read sees the state current at that moment. showBadge is forwarded as the isEnToEs flag and also
 * picks which vocabulary state the add-word button checks. pageIndex picks between the primary and
 * alternate ad bidder pairs.
 */
internal class ReferenceLazyColumnContent(
    private val tabCount: Int,
    private val showWordOfDayBanner: Boolean,
    private val possibleResults: List<PossibleResult>?,
    private val uiDetails: LanguageUiDetails,
    private val viewModel: ReferencePageViewModel,
    private val showBadge: Boolean,
    private val isCompact: Boolean,
    private val pageIndex: Int,
    private val topAdBidder: AdBidder,
    private val altTopAdBidder: AdBidder,
    private val sideAdBidder: AdBidder,
    private val altSideAdBidder: AdBidder,
    private val footerData: FooterData,
    private val audioEnabledState: State<Boolean>,
    private val adInfo: AdInfo,
    private val headerAdBidder: AdBidder,
    private val altHeaderAdBidder: AdBidder,
    private val pagerState: PagerState,
    private val showPlayerControls: Boolean,
    private val navController: NavHostController,
    private val isPlayingState: State<Boolean>,
    private val isConnectedState: State<Boolean>,
    private val headword: WordDefinition,
    private val definition: WordDefinition,
    private val definition1: WordDefinition?,
    private val keyboardController: SoftwareKeyboardController?,
    private val addWordViewModel: ZenveRexViewModel,
    private val context: Context,
    private val selectedTabState: State<ReferencePageUiState?>,
    private val playerState: State<PronunciationPlayerState>,
    private val connectionState: State<Boolean>,
    private val adState: State<Boolean>,
    private val webViewNavigator: WebViewNavigator,
    private val panelController: PanelController
) :
    Function1<LazyListScope, Unit> {
    // Each added row gets a fixed key and contentType, so every key may be used at most once per
    // list. The optional rows keep their relative order whenever they appear, and rows after them
    // move up when they are skipped.
    override fun invoke(lazyColumn: LazyListScope) {
        // The header ad row is added only while audioEnabledState holds true. It uses the header
        // bidder pair, and isCompact switches its padding on.
        if (isAudioEnabled(audioEnabledState)) {
            lazyColumn.item(
                key = "HEADER_AD_KEY",
                contentType = "HEADER_AD_CONTENT_TYPE",
                content = {
                    AdItemContent(
                        paddingEnabled = isCompact,
                        adInfo = adInfo,
                        viewModel = viewModel,
                        index = pageIndex,
                        primaryBidder = headerAdBidder,
                        secondaryBidder = altHeaderAdBidder
                    ).invokeItem(this)
                },
            )
        }

        // A tab row is only useful with a choice to make, so a count of 0 or 1 adds no row. With 2
        // or more tabs the pager row is bound to pagerState.
        if (tabCount > 1) {
            lazyColumn.item(
                key = "TABS_KEY",
                contentType = "TABS_CONTENT_TYPE",
                content = { with(LanguagePagerItem(isCompact, pagerState, viewModel)) { ItemContent() } },
            )
        }

        // The banner row gets the player-controls flag and the nav controller so its own content
        // can act on them.
        if (showWordOfDayBanner) {
            lazyColumn.item(
                key = "WORD_OF_THE_DAY_BANNER_KEY",
                contentType = "WORD_OF_THE_DAY_BANNER_CONTENT_TYPE",
                content = {
                    with(ReferenceSectionItem(isCompact, viewModel, showPlayerControls, navController)) { ItemContent() }
                },
            )
        }

        // A null list and an empty list are treated alike: no possible-results row is added.
        if (possibleResults != null && possibleResults.isNotEmpty()) {
            lazyColumn.item(
                key = "POSSIBLE_RESULTS_KEY",
                contentType = "POSSIBLE_RESULTS_CONTENT_TYPE",
                content = {
                    with(
                        TranslationListItem(
                            enabled = isCompact,
                            translations = possibleResults,
                            viewModel = viewModel,
                            isPlayingState = isPlayingState,
                            navController = navController,
                            isConnectedState = isConnectedState,
                        )
                    ) { ItemContent() }
                },
            )
        }

        // Headword and quick definitions
        lazyColumn.item(
            key = "HEADWORD_AND_QUICKDEF_KEY",
            contentType = "HEADWORD_AND_QUICKDEF_CONTENT_TYPE",
            content = {
                HeadwordAndQuickdefsContainer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal =
                                if (isCompact) 42.dp
                                else ThemeAccessor.dimensions.screenPadding,
                            vertical = ThemeAccessor.dimensions.screenPadding
                        ),
                    isSelected = isPremiumUser(adState),
                    isPlayable = isPlaying(isPlayingState),
                    headword = headword,
                    quickdef1 = definition,
                    quickdef2 = definition1,
                    isCurrentlyPlaying = IsPlayingRef(viewModel),
                    onAudioButtonClicked = PlayWordAction(
                        viewModel,
                        showBadge,
                        navController,
                        isConnectedState
                    ),
                    onQuickDefClicked = SelectWordAction(
                        viewModel,
                        navController
                    ),
                    onZenveRexButtonClicked = { headword, foundIn, audioLanguage ->
                        keyboardController?.hide()
                        viewModel.trackZenveRex(headword.word)
                        if (isConnected(isConnectedState)) {
                            // Users who fail `isUserLoggedIn()` get the sign-in prompt and never reach the vocabulary checks below.
                            if (!viewModel.isUserLoggedIn()) {
                                viewModel.startAuthenticationFlow(context, true)
                            } else {
                                // The vocabulary state is read once, when the click happens.
                                // showBadge true reads the en translations state and false reads
                                // the es one, so the result reflects that single snapshot.
                                val vocabStatus =
                                    if (showBadge) {
                                        addWordViewModel.enWordTranslations().value
                                    } else {
                                        addWordViewModel.esWordTranslations().value
                                    }
                                // Depends only on the clicked headword, where it was found and its
                                // audio language, not on the vocabulary state read above.
                                val canBeAdded = canWordBeAddedToVocabList(headword, foundIn, audioLanguage)

                                // The routing works like a small table. If the word can be added
                                // and the state is SuccessState, the add dialog opens. If it can
                                // be added but the state is anything else, such as a loading or
                                // error value, the not-available dialog opens. If it cannot be
                                // added, the too-long route opens whatever the vocabulary state
                                // is.
                                if (
                                    canBeAdded
                                    && vocabStatus is VocabListUiState.SuccessState
                                ) {
                                    // navigateToZenveRexDialog is a member of the destination
                                    // object, so it is called inside with() and receives the word,
                                    // the showBadge flag and the compact flag.
                                    with(ZenveRexDialogDestination) {
                                        navController.navigateToZenveRexDialog(
                                            headword.word,
                                            showBadge,
                                            isCompact
                                        )
                                    }
                                } else {
                                    // This branch is reached when either check above failed, so
                                    // canBeAdded must be tested again. That keeps a non-addable
                                    // word from landing on the not-available dialog.
                                    if (
                                        canBeAdded
                                        && vocabStatus !is VocabListUiState.SuccessState
                                    ) {
                                        with(WordNotAvailableDialogDestination) {
                                            navController.navigateToWordNotAvailableDialog(
                                                headword.word,
                                                isCompact
                                            )
                                        }
                                    } else {
                                        // The route carries no arguments. It is built from the
                                        // bare route string and navigated to with the shared
                                        // navigation options helper.
                                        navController.navigateWithOptions(
                                            NavCommand.RouteBuilder(WordTooLongRoute.route)
                                                .build()
                                        )
                                    }
                                }
                            }
                        } else {
                            // Every offline click on add-word ends here, before any vocabulary
                            // check. The audio eviction callback below uses the same gate.
                            NoInternetDestination.navigateToNoInternet(
                                navController
                            )
                        }
                    }
                )
            }
        )

        // Most section data comes straight from uiDetails. The selected tab and the suggested
        // conjugation content come from selectedTabState instead, and either may be null when that
        // state holds null. Audio is allowed by the playing state, while pronunciation depends on
        // connectionState, which is a different holder from isConnectedState.
        lazyColumn.languagePage(
            isEnToEs = showBadge,
            availableTabs = uiDetails.availableTabs,
            dictionaryPageUiDetails = uiDetails.dictionaryPageUiDetails,
            conjugationUiState = uiDetails.conjugationPageDetails,
            suggestedContentData = getPageInfo(selectedTabState)?.conjugationPageSuggestedContent,
            examplesState = uiDetails.examplesUiState,
            phrasesUiState = uiDetails.phrasesUiState,
            pronunciationsListItems = uiDetails.pronunciationsListItems,
            pronunciationPlayerState = getPlayerState(playerState),
            player = viewModel.getPlayer(),
            selectedTab = getPageInfo(selectedTabState)?.selectedLanguageDetailsTab,
            isAudioEnabled = isPlaying(isPlayingState),
            isPronunciationEnabled = isConnected(connectionState),
            showTopPadding = isCompact,
            isFeatureEnabled = isAdVisible(adState),
            onSelectedPageChanged = { selectedPageTab ->
                if (getPageInfo(selectedTabState)?.selectedLanguageDetailsTab != selectedPageTab) {
                    // This runs only when the reported tab differs from the stored one, so
                    // re-selecting the current tab makes no view-model call. For example, if the
                    // stored tab equals the tapped tab, nothing happens. The call passes the
                    // showBadge direction and a true flag.
                    viewModel.selectPageDetailsTab(
                        selectedPageTab,
                        showBadge,
                        true
                    )
                }
            },
            onAudioButtonClicked = AudioPlayHandler(viewModel, navController, isConnectedState),
            onSlowAudioButtonClicked = { audioData, isPremium, requireSwap ->
                if (isConnected(isConnectedState)) {
                    // Playback only runs without the no-internet stop. Otherwise the user is sent
                    // to the no-internet destination instead.
                    viewModel.onAudioClicked(
                        audioData,
                        isPremium,
                        requireSwap
                    )
                } else NoInternetDestination.navigateToNoInternet(
                    navController
                )
            },
            isCurrentlyPlaying = viewModel::isPlayingTranslation,
            // A tapped sentence (by its id) opens or closes its audio row.
            onExampleClicked = { viewModel.toggleExampleExpanded(it, showBadge) },
            onCollapseTenseSectionClick = viewModel::setConjugationTenseCollapsed,
            onPhraseClick = DictionaryRelatedClick(navController, viewModel),
            onTranslationClicked = DictionaryWordClick(navController, viewModel),
            onVerbClicked = ExampleClickHandler(navController, viewModel),
            onVerbQuickdefClicked = ConjugationClickHandler(navController, viewModel),
            onClickAndUserIsBasic = ResetAndNavigateAction(viewModel, navController),
            onOpenConjugationGrammarArticle = GrammarLinkHandler(
                viewModel,
                context,
                !showBadge,
                webViewNavigator
            ),
            onPlayPronunciationVideo = PlaybackHandler(viewModel),
            onPlaySyllable = MediaClickHandler(viewModel)
        )

        // The first page uses the primary ad bidders, other pages the alternate ones
        lazyColumn.addFooterItems(
            footerData = footerData,
            showSeparator = isCompact,
            isPremiumUser = isPremiumUser(adState),
            middleAdInitManager = if (pageIndex == 0) topAdBidder else altTopAdBidder,
            middle2AdInitManager = if (pageIndex == 0) sideAdBidder else altSideAdBidder,
            onSearchClicked = DictionaryLinkClick(
                navController,
                viewModel
            ),
            onRalteToClicked = SearchSelectedWord(
                viewModel,
                navController
            ),
            onRandomWordClicked = OpenEmptyDictionary(
                navController,
                viewModel
            ),
            onPremiumOfferClicked = ShowSheetAction(panelController)
        )
    }
}

/**
 * This returns null while the page state is still null, which is why callers use safe calls on it.
 */
private fun getPageInfo(state: State<ReferencePageUiState?>): ReferencePageUiState? = state.value

/**
 * The current player state is passed to languagePage each time the rows are built.
 */
private fun getPlayerState(state: State<PronunciationPlayerState>): PronunciationPlayerState = state.value

/**
 * The value read here decides whether the header ad row is added at all.
 */
private fun isAudioEnabled(state: State<Boolean>): Boolean = state.value

/**
 * Reads adState. In this file the headword's isSelected flag and the footer's premium flag both
 * come from this value.
 */
private fun isPremiumUser(state: State<Boolean>): Boolean = state.value

/**
 * Reads isPlayingState. That value feeds both the headword's isPlayable flag and languagePage's
 * isAudioEnabled flag.
 */
private fun isPlaying(state: State<Boolean>): Boolean = state.value

/**
 * Used with isConnectedState for the click gates and with connectionState for pronunciation
 * availability. Every click handler that checks it reads the value at click time, not at build
 * time.
 */
private fun isConnected(state: State<Boolean>): Boolean = state.value

/**
 * Reads the same adState holder as isPremiumUser, so the language page feature flag and the
 * premium flags always agree.
 */
private fun isAdVisible(state: State<Boolean>): Boolean = state.value
