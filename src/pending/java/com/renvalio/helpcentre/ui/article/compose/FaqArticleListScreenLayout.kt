/*
 * Builds the help centre FAQ screen in Compose: a scaffold whose top bar switches between a title
 * and a search field, and whose body follows the view model's UI state to show a loading shimmer
 * list, the filtered article list, or an error view with retry. Search text and search visibility
 * are saveable local state. Each text change is sent out as an action and is also used directly to
 * filter the list on screen. The loading view reuses the same list composable with fixed sample
 * data and the shimmer composition local set to true. Every user intent leaves through the single
 * onAction callback.
 */
package com.renvalio.helpcentre.ui.article.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import help.R
import appbar.AppBar
import appbar.AppBarIconButton
import appbar.AppBarNavigationIcon
import appbar.AppBarTitle
import app.pie.PieDrawableIds
import valnoren.HelpCentreComposables
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material3.placeholder
import com.google.accompanist.placeholder.material3.shimmer
import com.renvalio.helpcentre.ui.article.FaqArticleListViewModel
import com.renvalio.helpcentre.ui.article.compose.FaqArticleListAction.ArticleClicked
import com.renvalio.helpcentre.ui.article.compose.FaqArticleListAction.SearchCleared
import com.renvalio.helpcentre.ui.article.compose.FaqArticleListAction.SearchClosed
import com.renvalio.helpcentre.ui.article.compose.FaqArticleListAction.SearchTextChanged
import model.ArticleModel
import model.SectionModel
import com.renvalio.utilities.compose.rememberSoftKeyboardOpenState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toImmutableList
import theme.ThemeValues

/**
 * Shows the two sample sections of three articles each as shimmering placeholders. The empty
 * filter term matches every article, because contains("") is true for any title.
 */
@Composable
fun FaqArticleListLoading(
    modifier: Modifier = Modifier,
) {
    // Providing true makes each row draw its placeholder and turns off the article click handler
    // in FaqArticleList.
    CompositionLocalProvider(HelpCentreComposables.getShimmerEnabledState() provides true) {
        FaqArticleList(
            filteredTerm = "",
            sectionArticles = sampleSectionArticles(),
            lazyListState = rememberLazyListState(),
            modifier = modifier
        )
    }
}

/**
 * Collects the view model's UI state with lifecycle awareness. It keeps the search text and search
 * visibility locally and turns top bar and list events into FaqArticleListAction values for the
 * caller.
 */
@Composable
internal fun FaqArticleListScreenLayout(
    viewModel: FaqArticleListViewModel,
    showSearch: Boolean,
    onAction: (FaqArticleListAction) -> Unit,
) {
    // Saveable, so typed text survives configuration changes. It is the filter term passed to
    // FaqArticleList.
    val searchText = rememberSaveable { mutableStateOf("") }
    // rememberSaveable reads showSearch only when the state is first created. Later changes to the
    // parameter do not reopen or close the search.
    val searchVisible = rememberSaveable { mutableStateOf(showSearch) }
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    // Read only by the navigation icon to choose between hiding the keyboard and navigating back.
    val keyboardOpen = rememberSoftKeyboardOpenState()
    val uiState by viewModel.composeUiState.collectAsStateWithLifecycle()
    // The search field and search icon are offered only while content is loaded, never during
    // loading or error.
    val isContent = uiState is FaqArticleListUiState.Content
    val background = ThemeValues.colors.background
    Scaffold(
        topBar = {
            val title = if (isContent && searchVisible.value) {
                AppBarTitle.Custom {
                    AnimatedVisibility(
                        visible = true
                    ) {
                        // Each edit is reported as SearchTextChanged before the local text is
                        // updated. The clear button likewise reports SearchCleared and empties the
                        // text, which shows every article again.
                        TopAppBarSearchView(
                            text = searchText.value,
                            placeholder = stringResource(id = R.string.hint_search_topic),
                            onTextChanged = { text ->
                                onAction(SearchTextChanged(text))
                                searchText.value = text
                            },
                            onClearClicked = {
                                onAction(SearchCleared)
                                searchText.value = ""
                            },
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            } else {
                AppBarTitle.Text(stringResource(id = R.string.title_activity_help_centre))
            }
            AppBar(
                title = title,
                navigationIcon = AppBarNavigationIcon(
                    onClick = {
                        if (searchVisible.value) {
                            // While search is open with empty text, back just hides the search
                            // field and shows the title again.
                            if (searchText.value.isEmpty()) {
                                searchVisible.value = false
                            } else {
                                // With text entered, the outcome depends on the keyboard. Keyboard
                                // closed: NavigateBack is sent. Keyboard open: it is only hidden,
                                // and the field and its text stay.
                                if (!keyboardOpen.value) {
                                    onAction(FaqArticleListAction.NavigateBack)
                                } else {
                                    softwareKeyboardController?.hide()
                                }
                            }
                            // Sent in every branch where search was visible, after any
                            // NavigateBack, so the caller always hears that search closed.
                            onAction(SearchClosed)
                        } else {
                            onAction(FaqArticleListAction.NavigateBack)
                        }
                    },
                    contentDescription = stringResource(R.string.label_content_description_exit)
                ),
                actions = {
                    AnimatedVisibility(
                        visible = isContent && !searchVisible.value
                    ) {
                        // Only visible while search is hidden. Tapping it flips searchVisible to
                        // true, which swaps the title for the search field and hides this button.
                        AppBarIconButton(
                            iconRes = PieDrawableIds.ic_pie_functionality_search,
                            contentDescription = stringResource(id = R.string.hint_search_topic),
                            onClick = {
                                if (searchVisible.value) {
                                    onAction(SearchClosed)
                                }
                                searchVisible.value = !searchVisible.value
                            }
                        )
                    }
                }
            )
        },
        containerColor = background
    ) {
        // Applies the scaffold's inner padding, then IME and navigation bar insets, so list
        // content is not covered by the top bar, the keyboard or the system navigation bar.
        val paddingModifier = Modifier
            .fillMaxSize()
            .padding(it)
            .imePadding()
            .navigationBarsPadding()
        when (val state = uiState) {
            is FaqArticleListUiState.Content -> {
                // Shimmer off, so rows show real text and article clicks are enabled.
                CompositionLocalProvider(
                    HelpCentreComposables.getShimmerEnabledState() provides false
                ) {
                    // The list state is remembered inside this branch, so scroll position is kept
                    // only while the state stays Content.
                    FaqArticleList(
                        filteredTerm = searchText.value,
                        sectionArticles = state.sections,
                        lazyListState = rememberLazyListState(),
                        modifier = paddingModifier,
                        onArticleClicked = { article ->
                            onAction(ArticleClicked(article))
                        }
                    )
                }
            }
            // Retry is forwarded as RetryClicked. Reloading is left to whoever handles the action.
            FaqArticleListUiState.Error -> {
                FaqArticleListError(
                    modifier = paddingModifier
                ) { onAction(FaqArticleListAction.RetryClicked) }
            }
            is FaqArticleListUiState.Loading -> {
                FaqArticleListLoading(modifier = paddingModifier)
            }
        }
    }
}

/**
 * Draws a section header with an optional divider above it and an unconditional divider below it.
 */
@Composable
fun FaqArticleListSectionRow(
    sectionName: String,
    showDivider: Boolean = false
) {
    if (showDivider) FaqArticleListDivider()
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .background(ThemeValues.colors.background)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // heightIn sets a 48dp minimum and wrapContentHeight centres the text vertically
            // within that height. The text becomes a rounded shimmer placeholder when the shimmer
            // local is true.
            Text(
                text = sectionName,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 48.dp)
                    .wrapContentHeight()
                    .placeholder(
                        visible = HelpCentreComposables.getShimmerEnabledState().current,
                        shape = CircleShape,
                        highlight = PlaceholderHighlight.shimmer()
                    ),
                color = ThemeValues.colors.textPrimary,
                style = ThemeValues.typography.title
            )
        }
        FaqArticleListDivider()
    }
}

/**
 * Stateless search field: the caller owns the text and is told of edits and clears through the
 * callbacks.
 */
@Composable
fun TopAppBarSearchView(
    text: String,
    placeholder: String,
    onTextChanged: (String) -> Unit,
    onClearClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered so the same requester stays attached to the field across recompositions.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    Row(
        modifier = modifier.fillMaxHeight(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The Search IME action only clears focus. Filtering already happens on every keystroke.
        BasicTextField(
            value = text,
            onValueChange = { nextText -> onTextChanged(nextText) },
            modifier = Modifier
                .weight(1f)
                .focusRequester(focusRequester)
                .testTag("TAG_FAQ_SEARCH_FIELD"),
            textStyle = ThemeValues.typography.body.copy(color = ThemeValues.colors.textPrimary),
            keyboardOptions = KeyboardOptions.Default.copy(
                imeAction = ImeAction.Search
            ),
            keyboardActions = KeyboardActions(
                onSearch = {
                    focusManager.clearFocus()
                }
            ),
            singleLine = true,
            maxLines = 1,
            cursorBrush = SolidColor(ThemeValues.colors.textPrimary),
            decorationBox = { textField ->
                Box(
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The hint is drawn in the same Box as the field and only while the text is
                    // empty, so it disappears with the first character.
                    if (text.isEmpty()) {
                        Text(
                            text = placeholder,
                            color = ThemeValues.colors.textPrimary,
                            style = ThemeValues.typography.body
                        )
                    }
                    textField()
                }
            }
        )
        // The clear button fades in once there is text and fades out when the text is empty again.
        AnimatedVisibility(
            visible = text.isNotEmpty(),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            AppBarIconButton(
                iconRes = PieDrawableIds.ic_pie_functionality_close,
                contentDescription = stringResource(R.string.clear_text_end_icon_content_description),
                modifier = Modifier.testTag("TAG_FAQ_SEARCH_CLEAR_FIELD"),
                onClick = { onClearClicked() }
            )
        }
    }
    // Keyed on Unit, so it runs once when the view enters composition. Running it as an effect
    // means it runs after the focusRequester modifier is attached.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

/**
 * Produces an article with blank fields apart from the title, which is all the placeholder rows
 * display.
 */
private fun sampleArticle(articleTitle: String) =
    ArticleModel(
        id = "",
        title = articleTitle,
        body = "",
        publishedAt = "",
        htmlUrl = "",
        position = 0,
        labels = emptyList(),
        brandIds = emptyList(),
        categoryIds = emptyList()
    )

/**
 * Two sections of three articles each, used only as the loading skeleton.
 */
private fun sampleSectionArticles(): PersistentMap<SectionModel, ImmutableList<ArticleModel>> {
    return persistentMapOf(
        sampleSection("Section 1") to listOf(
            sampleArticle("Article 1"),
            sampleArticle("Article 2"),
            sampleArticle("Article 3")
        ).toImmutableList(),
        sampleSection("Section 2") to listOf(
            sampleArticle("Article 4"),
            sampleArticle("Article 5"),
            sampleArticle("Article 6")
        ).toImmutableList()
    )
}

/**
 * Every sample section gets an empty id and position 0. Only the name is shown.
 */
private fun sampleSection(sectionName: String) =
    SectionModel(
        id = "",
        name = sectionName,
        position = 0
    )

/**
 * Each section keeps only the articles matching filteredTerm. A section with no matches is left
 * out entirely, header included. For example, filtering the sample data with "4" leaves only
 * Section 2 with Article 4, and its header gets the leading divider because it is the first
 * section emitted.
 */
@Composable
fun FaqArticleList(
    filteredTerm: String,
    sectionArticles: ImmutableMap<SectionModel, ImmutableList<ArticleModel>>,
    lazyListState: LazyListState,
    modifier: Modifier = Modifier,
    onArticleClicked: (article: ArticleModel) -> Unit = {}
) {
    LazyColumn(
        modifier = modifier
            .background(ThemeValues.colors.backgroundSecondary)
            .testTag("TAG_FAQ_ARTICLE_LIST"),
        state = lazyListState,
    ) {
        // Only the first visible section header is drawn with a leading divider
        var showDivider = true
        // Sections appear in the map's iteration order, and articles keep their list order within
        // a section.
        sectionArticles.forEach { (sectionModel, articles) ->
            val filteredArticles = articles.filter {
                // Case-insensitive match against the title or the body. "ARTICLE" therefore
                // matches "Article 1", and a term found only in the body still keeps the article.
                it.title.contains(filteredTerm, ignoreCase = true) ||
                        it.body.contains(filteredTerm, ignoreCase = true)
            }
            if (filteredArticles.isNotEmpty()) {
                // Copies the flag into a value before the header lambda captures it. The lambda
                // runs later, after showDivider has been set to false, so reading the var there
                // would hide every leading divider.
                val headerDivider = showDivider
                // The header stays pinned at the top while its section's articles scroll beneath
                // it.
                stickyHeader {
                    FaqArticleListSectionRow(sectionModel.name, headerDivider)
                }
                // Each article row is followed by its own divider inside the same lazy item.
                itemsIndexed(filteredArticles) { _, article ->
                    FaqArticleListArticleRow(
                        articleTitle = article.title,
                        modifier = Modifier
                            .clickable(
                                enabled = !HelpCentreComposables.getShimmerEnabledState().current,
                                onClick = {
                                    onArticleClicked(article)
                                }
                            )
                    )
                    FaqArticleListDivider()
                }
                // Cleared only after a section actually emits items, so skipped empty sections
                // never use up the leading divider.
                showDivider = false
            }
        }
    }
}

/**
 * A single article title row. The caller's modifier, such as the click handler, comes first in the
 * chain.
 */
@Composable
fun FaqArticleListArticleRow(
    articleTitle: String,
    modifier: Modifier = Modifier
) {
    val typography = ThemeValues.typography
    // Because the caller's modifier precedes the padding, the click area includes the 16dp
    // padding. The accent background is applied after the padding, so it fills only the inner
    // area.
    Text(
        text = articleTitle,
        modifier = modifier
            .testTag("TAG_FAQ_ARTICLE_ITEM")
            .padding(16.dp)
            .background(ThemeValues.colors.accent)
            .fillMaxWidth()
            .placeholder(
                visible = HelpCentreComposables.getShimmerEnabledState().current,
                shape = CircleShape,
                highlight = PlaceholderHighlight.shimmer()
            ),
        color = ThemeValues.colors.textPrimary,
        style = typography.body
    )
}

/**
 * A 1dp line in the theme divider colour, shared by section headers and article rows.
 */
@Composable
private fun FaqArticleListDivider() {
    HorizontalDivider(
        modifier = Modifier,
        thickness = 1.dp,
        color = ThemeValues.colors.divider
    )
}

/**
 * Shows the shared help centre error view with the articles loading message. Its button calls
 * onRetryButtonClicked.
 */
@Composable
fun FaqArticleListError(
    modifier: Modifier = Modifier,
    onRetryButtonClicked: () -> Unit
) {
    HelpCentreComposables.helpErrorWithRetry(
        message = stringResource(R.string.error_loading_articles),
        modifier = modifier,
        buttonAction = { onRetryButtonClicked() }
    )
}
