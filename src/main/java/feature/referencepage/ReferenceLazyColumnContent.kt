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
import com.caltavik.caltavik.model.referencepage.canWordBeAddedToVocabList
import app.dictionary.model.FooterData
import app.dictionary.model.LanguageUiDetails
import app.dictionary.model.ReferencePageUiState
import headword.HeadwordAndQuickdefsContainer
import languagepage.languagePage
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
 * Used as the content lambda of a lazy column. All state is captured at construction, and the
 * `State` holders are read when items compose or callbacks fire.
 */
internal class ReferenceLazyColumnContent(
    private val tabCount: Int,
    private val showWordOfDayBanner: Boolean,
    private val possibleResults: List<WordDefinition>?,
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
    private val cameraState: State<Boolean>,
    private val premiumState: State<Boolean>,
    private val headword: WordDefinition,
    private val definition: WordDefinition,
    private val definition1: WordDefinition,
    private val keyboardController: SoftwareKeyboardController?,
    private val addWordViewModel: ZenveRexViewModel,
    private val context: Context,
    private val selectedTabState: State<ReferencePageUiState>,
    private val playerState: State<PronunciationPlayerState>,
    private val micState: State<Boolean>,
    private val adState: State<Boolean>,
    private val webViewNavigator: WebViewNavigator,
    private val panelController: PanelController
) :
    Function1<LazyListScope, Unit> {
    // Items are added in a fixed top-to-bottom order: header ad, tabs, banner, possible results,
    // headword, language page, footer. Each keyed item is added at most once per call, which keeps
    // every key unique within the list.
    override fun invoke(lazyColumn: LazyListScope) {
        if (isAudioEnabled(audioEnabledState)) {
            // Unlike the footer, this item gets both header bidders plus `pageIndex` rather than
            // one bidder chosen up front.
            lazyColumn.item(
                key = "HEADER_AD_KEY",
                contentType = "HEADER_AD_CONTENT_TYPE",
                content = AdItemContent(
                    isCompact = isCompact,
                    adInfo = adInfo,
                    viewModel = viewModel,
                    pageIndex = pageIndex,
                    topAdBidder = headerAdBidder,
                    altTopAdBidder = altHeaderAdBidder
                ),
            )
        }

        // With a single tab the pager item is left out entirely, so the list starts directly with
        // the following items.
        if (tabCount > 1) {
            lazyColumn.item(
                key = "TABS_KEY",
                contentType = "TABS_CONTENT_TYPE",
                content = LanguagePagerItem(isCompact, pagerState, viewModel),
            )
        }

        if (showWordOfDayBanner) {
            lazyColumn.item(
                key = "WORD_OF_THE_DAY_BANNER_KEY",
                contentType = "WORD_OF_THE_DAY_BANNER_CONTENT_TYPE",
                content = ReferenceSectionItem(
                    isCompact,
                    viewModel,
                    showPlayerControls,
                    navController
                ),
            )
        }

        // A null list and an empty list both leave out the results item.
        if (possibleResults != null && possibleResults.isNotEmpty()) {
            lazyColumn.item(
                key = "POSSIBLE_RESULTS_KEY",
                contentType = "POSSIBLE_RESULTS_CONTENT_TYPE",
                content = TranslationListItem(
                    isCompact = isCompact,
                    possibleResults = possibleResults,
                    viewModel = viewModel,
                    cameraState = cameraState,
                    navController = navController,
                    premiumState = premiumState,
                ),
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
                    isPremiumUser = isPremiumUser(premiumState),
                    isCameraEnabled = isCameraEnabled(cameraState),
                    headword = headword,
                    quickDef1 = definition,
                    quickDef2 = definition1,
                    isPlayer = IsPlayingRef(viewModel),
                    onPlayAudio = PlayWordAction(
                        viewModel,
                        showBadge,
                        navController,
                        premiumState
                    ),
                    playWordOnClick = SelectWordAction(
                        viewModel,
                        navController
                    ),
                    addWordOnClick = { headword, foundIn, audioLanguage ->
                        keyboardController?.hide()
                        viewModel.selectWord(headword.word)
                        if (isPremiumUser(premiumState)) {
                            // Premium users who fail `isUserLoggedInAgain()` get the
                            // add-word-to-list prompt and never reach the vocabulary checks below.
                            if (!viewModel.isUserLoggedInAgain()) {
                                viewModel.showZenveRex(context, true)
                            } else {
                                // The list state is read once through `.value` at click time and
                                // not observed. `showBadge` selects which of the two flows is
                                // read, so the dialog decision follows whatever that flow last
                                // held.
                                val vocabStatus =
                                    if (showBadge) {
                                        addWordViewModel.isBadgeAvailable().value
                                    } else {
                                        addWordViewModel.getWordOfDayFlow().value
                                    }
                                // Inside this lambda, `headword` is the click argument, which
                                // shadows the class property of the same name. So the word
                                // checked, selected and passed to the dialogs is the one that was
                                // clicked, not necessarily the page headword.
                                val canBeAdded = canWordBeAddedToVocabList(headword, foundIn, audioLanguage)

                                // Outcome table. If the word can be added and the list state is
                                // `SuccessState`, the add dialog opens. If it can be added but the
                                // state is anything else, the word-not-available dialog opens. If
                                // it cannot be added, the too-long route opens whatever the list
                                // state is.
                                if (
                                    canBeAdded
                                    && vocabStatus is VocabListUiState.SuccessState
                                ) {
                                    ZenveRexDialogDestination.navigateToZenveRexDialog(
                                        navController,
                                        headword.word,
                                        showBadge,
                                        isCompact
                                    )
                                } else {
                                    // Reached when `canBeAdded` is false, or when the state is not
                                    // `SuccessState`. This repeated check separates those two
                                    // cases.
                                    if (
                                        canBeAdded
                                        && vocabStatus !is VocabListUiState.SuccessState
                                    ) {
                                        WordNotAvailableDialogDestination.navigateToWordNotAvailableDialog(
                                            navController,
                                            headword.word,
                                            isCompact
                                        )
                                    } else {
                                        navController.navigateWithOptions(
                                            NavCommand.RouteBuilder(WordTooLongRoute.getRoute())
                                                .build()
                                        )
                                    }
                                }
                            }
                        } else {
                            // Every non-premium click on add-word ends here, before any vocabulary
                            // check. The audio eviction callback below uses the same gate.
                            NoInternetDestination.navigateToNoInternet(
                                navController
                            )
                        }
                    }
                )
            }
        )

        // `getPageInfo(selectedTabState)` may be null. In that case both the suggested content and
        // the selected tab are passed as null.
        lazyColumn.languagePage(
            showBadge = showBadge,
            availableFullTabs = uiDetails.availableTabs,
            isCompact = isCompact,
            showLoadingContinuation = uiDetails.dictionaryPageUiDetails,
            isCameraEnabled = isCameraEnabled(cameraState),
            conjugationPageDetails = uiDetails.conjugationPageDetails,
            conjugationSuggestedSearchContent = getPageInfo(selectedTabState)?.conjugationPageSuggestedContent,
            examplesListItems = uiDetails.examplesUiState,
            phrasesState = uiDetails.phrasesUiState,
            pronunciationsListItems = uiDetails.pronunciationsListItems,
            playerState = getPlayerState(playerState),
            player = viewModel.player,
            selectedLanguageTab = getPageInfo(selectedTabState)?.selectedLanguageDetailsTab,
            isAdVisible = isAdVisible(adState),
            isMicEnabled = isMicEnabled(micState),
            setSelectedTab = { selectedPageTab ->
                if (getPageInfo(selectedTabState)?.selectedLanguageDetailsTab != selectedPageTab) {
                    // Only called when the tab actually changes. The current tab is read again at
                    // click time, so tapping the already-selected tab does nothing.
                    viewModel.selectPageDetailsTab(
                        selectedPageTab,
                        showBadge,
                        true
                    )
                }
            },
            onEvict = { audioData, isPremium, requireSwap ->
                if (isPremiumUser(premiumState)) {
                    // Playback only runs for premium users. Everyone else is sent to the
                    // no-internet destination instead.
                    viewModel.handleAudioPlayback(
                        audioData,
                        isPremium,
                        requireSwap
                    )
                } else NoInternetDestination.navigateToNoInternet(
                    navController
                )
            },
            onFlag = AudioPlayHandler(viewModel, navController, premiumState),
            isPlaying = viewModel::isCurrentlyPlaying,
            onClickWordDataCollapsed = WordClickHandler(
                viewModel,
                tabCount,
                pageIndex,
                headword
            ),
            onClickTenseNameHeader = viewModel::updateConjugationCollapsedState,
            wordLinkClick = DictionaryWordClick(
                navController,
                viewModel
            ),
            relatedLangClick = DictionaryRelatedClick(navController, viewModel),
            exampleLinkClick = ExampleClickHandler(navController, viewModel),
            conjugationLinkClick = ConjugationClickHandler(navController, viewModel),
            infoLinkClick = ResetAndNavigateAction(viewModel, navController),
            grammarLinkClick = GrammarLinkHandler(
                viewModel,
                context,
                showBadge,
                webViewNavigator
            ),
            onPlaybackControlClick = PlaybackHandler(viewModel),
            onListItemClick = MediaClickHandler(viewModel)
        )

        // The first page uses the primary ad bidders, other pages the alternate ones
        addFooterItems(
            lazyColumn,
            footerData,
            isCompact,
            showAddYoursMenu = viewModel.isPremiumFeatureEnabled(),
            topAdBidder = if (pageIndex == 0) topAdBidder else altTopAdBidder,
            sideAdSlot = if (pageIndex == 0) sideAdBidder else altSideAdBidder,
            onClick = DictionaryLinkClick(
                navController,
                viewModel
            ),
            tappedSearchIcon = SearchSelectedWord(
                viewModel,
                navController
            ),
            dictionaryOnClick = OpenEmptyDictionary(
                navController,
                viewModel
            ),
            onShowSheet = ShowSheetAction(panelController)
        )
    }
}
