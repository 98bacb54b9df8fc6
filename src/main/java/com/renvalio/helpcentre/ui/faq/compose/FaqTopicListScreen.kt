/*
 * Renders a searchable FAQ topic list in Compose and picks what to show from the FaqState: real
 * content, a shimmer loading skeleton, or an error with a retry button. Content and loading both
 * go through FaqTopicList, which filters topics and articles by the search term and emits a sticky
 * header per topic and a row per matching article. A composition local flag, set by the screen and
 * set again by the content and loading wrappers, tells rows whether to draw shimmer placeholders,
 * show a loading label in headers and disable clicks. Article taps hide the soft keyboard and are
 * passed to onUiAction with the current content type.
 */
package com.renvalio.helpcentre.ui.faq.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.renvalio.helpcentre.ui.faq.FaqState
import screen.ScreenContentType
import faqdata.FaqArticle
import faqdata.FaqTopic
import valnoren.HelpErrorWithRetry
import valnoren.shimmerEnabledStateFlag as LocalShimmerEnabledState
import theme.ThemeValues

// Empty topics used as shimmer placeholders while loading.
private fun createPlaceholderTopics() =
    List(1) {
        // One topic with ten articles gives a skeleton of one header and ten rows. The strings are
        // empty because the shimmer is drawn over them.
        FaqTopic(
            title = "",
            iconUrl = null,
            description = "",
            shortie = listOf(),
            textualIconUrl = "",
            articles =
                List(10) {
                    // These arguments are positional, so they must follow FaqArticle's constructor
                    // order. Title and summary are read during filtering.
                    FaqArticle(
                        "",
                        "",
                        "",
                        null,
                        "",
                        listOf(),
                        "",
                        listOf(),
                        listOf(),
                        "",
                    )
                },
        )
    }

/**
 * This is a case-insensitive substring test on title or summary, so "refund" matches "Refund
 * policy". An empty term matches every article, because contains("") is always true.
 */
private fun articleMatches(
    article: FaqArticle,
    filteredTerm: String,
): Boolean =
    article.title.contains(filteredTerm, ignoreCase = true) ||
        article.summary.contains(filteredTerm, ignoreCase = true)

/**
 * A topic passes if its own title or description matches, or if any of its articles does. Articles
 * are filtered again on their own, so a topic matched only by its title shows its header with no
 * rows beneath it.
 */
private fun topicMatches(
    topic: FaqTopic,
    filteredTerm: String,
): Boolean =
    if (
        topic.title.contains(filteredTerm, ignoreCase = true) ||
        topic.description.contains(filteredTerm, ignoreCase = true)
    ) {
        true
    } else if (topic.articles.isNotEmpty()) {
        topic.articles.any { articleMatches(it, filteredTerm) }
    } else {
        false
    }

@Composable
fun FaqArticleListArticleRow(
    articleTitle: String,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, so a clickable passed in covers the whole padded area.
    // Because padding is applied before background, the background fills only the inner area.
    val defaultModifier =
        modifier
            .testTag("TAG_FAQ_ARTICLE_ITEM")
            .padding(16.dp)
            .background(ThemeValues.colors.backgroundDefault)
            .fillMaxWidth()

    // While the shimmer flag is true, a rectangular shimmer covers the text bounds in place of the
    // title.
    Text(
        modifier =
            defaultModifier.placeholder(
                visible = LocalShimmerEnabledState.current,
                highlight = PlaceholderHighlight.shimmer(),
                shape = RectangleShape,
            ),
        text = articleTitle,
        color = ThemeValues.colors.contentDefault,
        style = ThemeValues.typography.bodyRegular,
    )
}

@Composable
private fun FaqArticleListDivider() {
    HorizontalDivider(
        thickness = 1.dp,
        color = ThemeValues.colors.borderDefault,
    )
}

@Composable
fun FaqArticleListSectionRow(
    sectionName: String,
    showDivider: Boolean = false,
) {
    // FaqTopicList never passes showDivider, so in this file the top divider is never drawn.
    if (showDivider) {
        FaqArticleListDivider()
    }
    Column {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier =
                Modifier
                    .background(ThemeValues.colors.backgroundSubtle)
                    .padding(horizontal = 16.dp),
        ) {
            // While loading, the header shows a localised loading string instead of the empty
            // placeholder title, so it still has readable text.
            Text(
                text =
                    if (LocalShimmerEnabledState.current) {
                        stringResource(resources.R.string.label_accessibility_loading)
                    } else {
                        sectionName
                    },
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .heightIn(min = 48.dp)
                        .wrapContentHeight()
                        .placeholder(
                            visible = LocalShimmerEnabledState.current,
                            highlight = PlaceholderHighlight.shimmer(),
                            shape = RectangleShape,
                        ),
                style = ThemeValues.typography.headingSmall,
                color = ThemeValues.colors.contentDefault,
            )
        }
        FaqArticleListDivider()
    }
}

@Composable
fun FaqTopicList(
    filteredTerm: String,
    topicList: List<FaqTopic>,
    modifier: Modifier = Modifier,
    lazyListState: LazyListState = rememberLazyListState(),
    onArticleClicked: (FaqArticle) -> Unit = {},
) {
    // The keyboard controller is read here because the LazyColumn content lambda is not composable
    // and cannot read composition locals. The item click handlers capture this value.
    val keyboardController = LocalSoftwareKeyboardController.current
    LazyColumn(
        modifier =
            modifier
                .fillMaxSize()
                .background(ThemeValues.colors.backgroundPage),
        state = lazyListState,
    ) {
        // Filtering reruns every time this content lambda runs. For example, with the term "card",
        // a topic with articles "Add a card" and "Fees" passes and yields one header and one row.
        topicList.filter { topic -> topicMatches(topic, filteredTerm) }.forEach { topic ->
            stickyHeader {
                FaqArticleListSectionRow(topic.title)
            }
            val filteredArticles = topic.articles.filter { articleMatches(it, filteredTerm) }
            // No key is given, so items are identified by position, and the index is ignored.
            itemsIndexed(filteredArticles) { _, article ->
                FaqArticleListArticleRow(
                    modifier =
                        Modifier.clickable(enabled = !LocalShimmerEnabledState.current) {
                            // The keyboard is hidden before the click is reported, so the search
                            // keyboard closes when an article is opened.
                            keyboardController?.hide()
                            onArticleClicked(article)
                        },
                    articleTitle = article.title,
                )
                FaqArticleListDivider()
            }
        }
    }
}

/**
 * Sets the shimmer flag to false around the real list, so rows are clickable and unshimmered even
 * when this is called outside FaqTopicListScreen.
 */
@Composable
fun FaqTopicListContentScreen(
    filteredTerm: String,
    topicList: List<FaqTopic>,
    lazyListState: LazyListState,
    onArticleClicked: (FaqArticle) -> Unit,
) = CompositionLocalProvider(LocalShimmerEnabledState provides false) {
    FaqTopicList(
        filteredTerm = filteredTerm,
        topicList = topicList,
        lazyListState = lazyListState,
        onArticleClicked = onArticleClicked,
    )
}

@Composable
fun FaqTopicListScreen(
    paddingValues: PaddingValues,
    state: FaqState?,
    filteredTerm: State<String>,
    contentType: ScreenContentType,
    onUiAction: (IconModel, ScreenContentType) -> Unit,
) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier.padding(paddingValues).navigationBarsPadding().imePadding(),
    ) {
        // The flag is true only in the Loading state. The loading composable sets it to true again
        // itself.
        CompositionLocalProvider(LocalShimmerEnabledState provides (state is FaqState.Loading)) {
            when (state) {
                is FaqState.Content -> {
                    // Reading the State here subscribes this branch, so each change to the search
                    // term recomposes the content with the new filter.
                    val search = filteredTerm.value
                    val topics = state.topics
                    // Because the scroll state is remembered inside this branch, it survives
                    // recomposition but is dropped when the state leaves Content. Returning from
                    // Loading therefore starts the list at the top.
                    val lazyListState = rememberLazyListState()
                    // The lambda is remembered, keyed on onUiAction and contentType, so
                    // FaqTopicList gets the same callback instance across recompositions unless
                    // those change.
                    val onArticleClickedLambda =
                        remember(onUiAction, contentType) {
                            { article: FaqArticle -> onUiAction(IconModel.ArticleClicked(article), contentType) }
                        }

                    FaqTopicListContentScreen(
                        filteredTerm = search,
                        topicList = topics,
                        lazyListState = lazyListState,
                        onArticleClicked = onArticleClickedLambda,
                    )
                }
                FaqState.Loading -> {
                    FaqTopicListScreenLoading()
                }
                is FaqState.Error -> {
                    // The error description is a string resource id, which is resolved here into
                    // display text.
                    val errorText = stringResource(state.error.description)
                    HelpErrorWithRetry(
                        errorMessage = errorText,
                        onRetryButtonClicked = {
                            onUiAction(IconModel.RetryClicked, contentType)
                        },
                    )
                }
                // When the state is null, nothing is drawn inside the padded box.
                null -> {
                    // DO NOTHING
                }
            }
        }
    }
}

@Composable
fun FaqTopicListScreenLoading() {
    // The placeholder topics are rebuilt on each recomposition. With an empty term, the
    // placeholder topic and all ten of its articles match, so the full skeleton appears.
    CompositionLocalProvider(LocalShimmerEnabledState provides true) {
        FaqTopicList(
            filteredTerm = "",
            topicList = createPlaceholderTopics(),
        )
    }
}
