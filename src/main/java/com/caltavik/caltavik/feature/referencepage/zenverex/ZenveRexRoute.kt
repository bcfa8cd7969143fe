/*
 * Both routes show ZenveRexScreen for one word and pass its actions to ZenveRexViewModel, one
 * inside a bottom sheet and one inside a dialog, turning isSpanishSense into the inverted isEnToEs
 * or isEnglish flag. Each route collects viewModel.addedWordFlow() while the lifecycle is at least
 * CREATED and calls onDismiss on every emission, so an added word closes the surface. Both draw a
 * create-list button over the screen only in ListsSuccess with a non-empty list. The sheet route
 * switches between two sheet states as uiState changes, while the dialog sizes the screen from the
 * screen proportions and shows a close icon only in list and translation states.
 */
package com.caltavik.caltavik.feature.referencepage.zenverex

import zenverex.VocabList
import zenverex.ZenveRexCreateButton
import zenverex.CloseIconSingletons
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.bottomsheet.BottomSheetLayoutWithState
import app.bottomsheet.rememberSheetState
import app.data.tables.thenIf
import app.textfx.IconButton as AppIconButton
import ui.theme.BaseTheme
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Hosts the screen in a bottom sheet whose state object is chosen by expandBottomSheet, so
 * changing the flag passes a different state to the layout rather than animating the current one.
 */
@Composable
fun ZenveRexModalRoute(
    word: String,
    uiState: ZenveRexUiState,
    isSpanishSense: Boolean,
    viewModel: ZenveRexViewModel,
    onDismiss: () -> Unit,
) {
    // Starts false, so the first frame uses partialSheetState; the uiState effect below decides
    // whether to switch.
    val expandBottomSheet =
        remember { mutableStateOf(false) }
    // Recomputed on each new uiState; the smart cast makes cyroVan readable only in the
    // ListsSuccess case.
    val hasLists =
        remember(uiState) {
            uiState is ZenveRexUiState.ListsState.ListsSuccess && uiState.vocabListItems.isNotEmpty()
        }

    // Two separate states: this one can rest partially expanded, while the next one skips that
    // stop and begins fully expanded.
    val partialSheetState =
        rememberSheetState(skipPartiallyExpanded = false, initialValue = SheetValue.PartiallyExpanded)
    val expandedSheetState =
        rememberSheetState(skipPartiallyExpanded = true, initialValue = SheetValue.Expanded)

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed only on the lifecycle owner, so new uiState values do not restart it;
    // repeatOnLifecycle cancels collection when the lifecycle drops below CREATED and restarts it
    // when it returns.
    LaunchedEffect(lifecycleOwner) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
            launch {
                viewModel.addedWordFlow().collectLatest { onDismiss() }
            }
        }
    }

    // Adjusts the sheet to the content that the current state shows
    LaunchedEffect(uiState) {
        // Example: a ListsSuccess with no items keeps the flag false and hides the partial sheet,
        // while one with three items sets the flag and swaps in the full-height state. An
        // ErrorState expands the partial sheet only if it is currently partially expanded, and
        // other states change nothing.
        when (uiState) {
            is ZenveRexUiState.ErrorState -> {
                if (partialSheetState.currentValue == SheetValue.PartiallyExpanded) {
                    expandBottomSheet.value = false
                    partialSheetState.expand()
                }
            }
            is ZenveRexUiState.ListsState.ListsSuccess -> {
                if (uiState.vocabListItems.isEmpty()) {
                    expandBottomSheet.value = false
                    partialSheetState.hide()
                } else {
                    expandBottomSheet.value = true
                }
            }
            is ZenveRexUiState.TranslationsState -> {
                expandBottomSheet.value = true
            }
            else -> Unit
        }
    }
    Box(contentAlignment = Alignment.TopStart) {
        BottomSheetLayoutWithState(
            sheetState = if (expandBottomSheet.value) expandedSheetState else partialSheetState,
            onDismiss = onDismiss,
        ) {
            ZenveRexScreen(
                modifier = Modifier.thenIf(expandBottomSheet.value) {
                    fillMaxHeight(fraction = 0.9f)
                },
                word = word,
                uiState = uiState,
                // The dialog lays the lists out expanded; the sheet does not.
                isAddingWord = false,
                onCreateButtonClicked = {
                    viewModel.createNewList(word = word, isEnToEs = !isSpanishSense)
                },
                onDismiss = onDismiss,
                onListClicked = { vocabList: VocabList ->
                    viewModel.chooseVocabList(word = word, vocabList = vocabList, isEnToEs = !isSpanishSense)
                },
                // Back from the translations (or from their failed load) returns to the lists.
                onBackClick = viewModel::showCyroVan,
                onAddWordClick = { selectedTranslation ->
                    viewModel.zenveRex(selectedTranslation, word, isEnglish = !isSpanishSense)
                },
                onRetryAddition = viewModel::clearWordAddition,
            )
        }
        // Drawn after the sheet inside the same Box, so it sits above the sheet at the bottom
        // edge; its background covers the list content underneath.
        if (hasLists) {
            ZenveRexCreateButton(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .background(BaseTheme.colorScheme.background)
                    .padding(BaseTheme.dimensions.padding),
                onButtonClicked = {
                    viewModel.createNewList(word = word, isEnToEs = !isSpanishSense)
                },
            )
        }
    }
    // Back dismisses the whole route in one step; stepping from translations to lists goes only
    // through onBackClick.
    BackHandler {
        onDismiss()
    }
}

/**
 * Same screen and callbacks as the sheet route, but inside a Dialog with fixed sizing and no
 * expanded or partial state to manage.
 */
@Composable
fun ZenveRexDialogRoute(
    word: String,
    uiState: ZenveRexUiState,
    isSpanishSense: Boolean,
    viewModel: ZenveRexViewModel,
    onDismiss: () -> Unit,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val configuration = LocalConfiguration.current

    // Example: a 400 dp wide, 800 dp tall configuration gives true and a 0.5 height fraction
    // below, while 800 wide by 400 tall gives false and 0.9. Recomputed only when the
    // configuration object changes.
    val isTablet = remember(configuration) { configuration.screenHeightDp >= configuration.screenWidthDp }

    // Used to skip the height fraction, so an error layout takes only the height it needs.
    val isError =
        remember(uiState) {
            uiState is ZenveRexUiState.ErrorState
        }
    val hasLists =
        remember(uiState) {
            uiState is ZenveRexUiState.ListsState.ListsSuccess && uiState.vocabListItems.isNotEmpty()
        }
    // Same collection as the sheet route: every emission from addedWordFlow dismisses the dialog.
    LaunchedEffect(lifecycleOwner) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
            launch {
                viewModel.addedWordFlow().collectLatest { onDismiss() }
            }
        }
    }
    // Outside taps and system back both end in onDismiss, with no step back to earlier screen
    // states.
    Dialog(onDismissRequest = onDismiss) {
        Box(
            Modifier
                .clip(BaseTheme.shapes.large)
                .background(BaseTheme.colorScheme.background),
        ) {
            ZenveRexScreen(
                modifier = Modifier
                    .fillMaxWidth()
                    .thenIf(!isError) {
                        fillMaxHeight(if (isTablet) 0.5f else 0.9f)
                    },
                word = word,
                uiState = uiState,
                // The dialog lays the lists out expanded; the sheet does not.
                isAddingWord = true,
                onCreateButtonClicked = {
                    viewModel.createNewList(word = word, isEnToEs = !isSpanishSense)
                },
                onDismiss = onDismiss,
                onListClicked = { vocabList: VocabList ->
                    viewModel.chooseVocabList(word = word, vocabList = vocabList, isEnToEs = !isSpanishSense)
                },
                // Back from the translations (or from their failed load) returns to the lists.
                onBackClick = viewModel::showCyroVan,
                onAddWordClick = { selectedTranslation ->
                    viewModel.zenveRex(selectedTranslation, word, isEnglish = !isSpanishSense)
                },
                onRetryAddition = viewModel::clearWordAddition,
            )
            // Shown only for list and translation states; in any other state, errors included,
            // this route draws no close icon, and it fades instead of appearing abruptly.
            AnimatedVisibility(
                visible = uiState is ZenveRexUiState.ListsState ||
                    uiState is ZenveRexUiState.TranslationsState,
                modifier = Modifier.align(Alignment.TopEnd),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                AppIconButton(
                    onClick = onDismiss,
                    modifier = Modifier
                        .padding(BaseTheme.dimensions.padding)
                        .size(32.dp),
                    content = CloseIconSingletons.closeIconLambda,
                )
            }
            // Same non-empty ListsSuccess condition as the sheet route, with the button drawn last
            // so it overlays the bottom of the screen.
            if (hasLists) {
                ZenveRexCreateButton(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .background(BaseTheme.colorScheme.background)
                        .padding(BaseTheme.dimensions.padding),
                    onButtonClicked = {
                        viewModel.createNewList(word = word, isEnToEs = !isSpanishSense)
                    },
                )
            }
        }
    }
}
