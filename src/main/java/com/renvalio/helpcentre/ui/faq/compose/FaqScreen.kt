/*
 * Shows the help-centre FAQ screen: it collects the view model's screen state and draws a top bar
 * above either one pane (the topic list, or the article once one is open) or a two-pane list and
 * article layout, depending on the content type. The search term is a saveable state held at
 * screen level and shared by the top bar, which edits it, and the topic list, which receives it.
 * The top bar picks between a search field and a plain title, and its up button steps back through
 * search, keyboard, article and exit. User actions leave through the two callbacks rather than
 * going to the view model directly.
 */
package com.renvalio.helpcentre.ui.faq.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.window.layout.DisplayFeature
import app.help.R
import app.pie.PieDrawableIds
import app.ui.appbar.CustomizationStatus
import app.ui.appbar.AppBarIconButton
import app.ui.appbar.FlexibleAppBar
import app.ui.appbar.navigateUpIcon
import com.google.accompanist.adaptive.HorizontalTwoPaneStrategy
import com.google.accompanist.adaptive.TwoPane
import com.renvalio.helpcentre.ui.article.compose.SearchTextField
import com.renvalio.helpcentre.ui.faq.FaqScreenUiState
import com.renvalio.helpcentre.ui.faq.FaqState as FaqTopicsDisplayState
import com.renvalio.helpcentre.ui.faq.FaqViewModel
import com.renvalio.utilities.compose.isSoftKeyboardOpenState
import screen.ScreenContentType
import screen.showSinglePane
import theme.ThemeValues

@Composable
fun FaqScreen(
    contentType: ScreenContentType,
    displayFeatures: List<DisplayFeature>,
    faqViewModel: FaqViewModel,
    isLiveChatAvailable: Boolean,
    onListUiAction: (IconModel, ScreenContentType) -> Unit,
    onDetailUiAction: (FaqDetailUiAction) -> Unit
) {
    // Collection is lifecycle-aware, so state updates stop while the lifecycle is below STARTED
    // and resume with the latest value.
    val screenState by faqViewModel.screenState.collectAsStateWithLifecycle()
    // Hoisted here so the top bar and the topic list share one MutableState, and rememberSaveable
    // keeps the term across configuration changes.
    val searchTerm = rememberSaveable { mutableStateOf("") }
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            FaqTopicListScreenTopBar(
                isLiveChatAvailable,
                screenState,
                searchTerm,
                contentType,
                onListUiAction
            )
        },
        containerColor = ThemeValues.colors.backgroundDefault
    ) { paddingValues ->
        if (contentType.showSinglePane) {
            // In single-pane mode an open article replaces the topic list rather than sitting
            // beside it.
            if (screenState.isArticleOpen) {
                FaqArticleContentScreen(screenState.contentDisplayState, onDetailUiAction)
            } else {
                FaqTopicListScreen(
                    paddingValues = paddingValues,
                    state = screenState.topicsDisplayState,
                    filteredTerm = searchTerm,
                    contentType = contentType,
                    onUiAction = onListUiAction
                )
            }
        } else {
            // Both panes are always shown. The width is split by the content type's screen
            // fraction with a 16.dp gap, and the display features let the layout account for folds
            // or hinges.
            TwoPane(
                first = {
                    FaqTopicListScreen(
                        paddingValues = paddingValues,
                        state = screenState.topicsDisplayState,
                        filteredTerm = searchTerm,
                        contentType = contentType,
                        onUiAction = onListUiAction
                    )
                },
                second = {
                    FaqArticleContentScreen(
                        contentDisplayState = screenState.contentDisplayState,
                        onUiAction = onDetailUiAction
                    )
                },
                strategy = HorizontalTwoPaneStrategy(contentType.screenFraction, 16.dp),
                displayFeatures = displayFeatures
            )
        }
    }
}

@Composable
fun FaqTopicListScreenTopBar(
    isLiveChatAvailable: Boolean,
    screenUiState: FaqScreenUiState,
    filteredTerm: MutableState<String>,
    contentType: ScreenContentType,
    onUiAction: (IconModel, ScreenContentType) -> Unit
) {
    // Seeded from isLiveChatAvailable only on first composition. Because there are no keys, later
    // changes to that flag do not reset it.
    val showSearch = rememberSaveable { mutableStateOf(value = isLiveChatAvailable) }

    val keyboardController = LocalSoftwareKeyboardController.current
    val isKeyboardVisible by isSoftKeyboardOpenState()

    // Search is offered only once topics have loaded as Content and no article is open. While
    // loading, on error or while reading, the bar falls back to the title.
    val isSearchAllowed = screenUiState.topicsDisplayState is FaqTopicsDisplayState.Content && !screenUiState.isArticleOpen

    val appBarContent = if (isSearchAllowed && showSearch.value) {
        CustomizationStatus.TitleWithSearch {
            AnimatedVisibility(visible = true) {
                SearchTextField(
                    filteredTerm.value,
                    stringResource(R.string.hint_search_topic),
                    { input ->
                        onUiAction(IconModel.SearchTermChanged(input), contentType)
                        // The local term is updated alongside the callback so the field and the
                        // topic list reflect the new input on the next recomposition.
                        filteredTerm.value = input
                    },
                    {
                        onUiAction(IconModel.ClearSearch, contentType)
                        filteredTerm.value = ""
                    },
                    Modifier.fillMaxWidth()
                )
            }
        }
    } else {
        CustomizationStatus.TitleText(stringResource(R.string.title_activity_help_centre))
    }

    val navigationIcon = navigateUpIcon(
        {
            // With search shown, the presses escalate. An empty term hides the search. With a term
            // such as "wifi" and the keyboard open, the press only hides the keyboard. With the
            // keyboard already closed, it closes the article or exits. CloseSearch is reported in
            // every one of these cases, even when showSearch stays true.
            if (showSearch.value) {
                if (filteredTerm.value.isEmpty()) {
                    showSearch.value = false
                } else if (isKeyboardVisible) {
                    keyboardController?.hide()
                } else {
                    if (screenUiState.isArticleOpen) {
                        onUiAction(IconModel.CloseArticle, contentType)
                    } else {
                        onUiAction(IconModel.Exit, contentType)
                    }
                }
                onUiAction(IconModel.CloseSearch, contentType)
            } else if (screenUiState.isArticleOpen) {
                onUiAction(IconModel.CloseArticle, contentType)
            } else {
                onUiAction(IconModel.Exit, contentType)
            }
        },
        stringResource(R.string.label_content_description_exit)
    )

    FlexibleAppBar(
        appBarContent,
        actions = {
            AnimatedVisibility(visible = isSearchAllowed && !showSearch.value) {
                AppBarIconButton(
                    PieDrawableIds.ic_pie_functionality_search,
                    stringResource(R.string.hint_search_topic),
                    Modifier.testTag("TAG_FAQ_SEARCH_BUTTON"),
                    {
                        // CloseSearch is reported before the flag flips, and only when the tap is
                        // closing an open search.
                        if (showSearch.value) {
                            onUiAction(IconModel.CloseSearch, contentType)
                        }
                        showSearch.value = !showSearch.value
                    }
                )
            }
        },
        navigationIcon = navigationIcon
    )
}
