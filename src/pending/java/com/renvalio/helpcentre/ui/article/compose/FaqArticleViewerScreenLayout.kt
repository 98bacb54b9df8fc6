/*
 * Renders a help-centre FAQ article screen. The outer layout turns the article view model's state
 * into either an error dialog with retry or an article viewer, and hosts a snackbar for messaging
 * errors. The viewer shows the title as Compose text and the HTML body in an embedded WebView,
 * with a shimmer placeholder while loading. A shared isLoading flag is set true whenever a body
 * load starts and is cleared from the WebView's page-finished callback. That flag gates the
 * placeholders and the feedback action buttons, which appear only once the body has rendered and
 * the actions state is loaded.
 */
package com.renvalio.helpcentre.ui.article.compose

import actions.FeedbackAction
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.webkit.WebViewAssetLoader
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material3.placeholder
import com.google.accompanist.placeholder.material3.shimmer
import com.renvalio.helpcentre.ui.article.ArticleActionsState
import com.renvalio.helpcentre.ui.article.ArticleViewModel
import com.renvalio.helpcentre.ui.article.FaqArticleState
import com.renvalio.helpcentre.ui.article.applyArticleSettings
import com.renvalio.helpcentre.ui.article.loadArticleBody
import components.ArticleActionButton
import components.ErrorDialog
import components.LoadingIndicator
import components.LocalShowPlaceholder
import components.ToastComposable
import helpcentre.R
import messaging.ZendeskMessagingLoadingState
import theme.ThemeValues
import web.AssetLoaderWebViewClient
import zendesk.ZendeskViewModel

/**
 * Only the Loaded branch passes the link and action callbacks. The Loading branch relies on the
 * viewer's no-op defaults, so links and actions clicked while loading are ignored.
 */
@Composable
fun FaqArticleViewerScreenLayout(
    viewModel: ArticleViewModel,
    zendeskViewModel: ZendeskViewModel,
    onLinkClicked: (String) -> Unit,
    onActionClicked: (FeedbackAction) -> Unit,
    onRetryButtonClicked: () -> Unit,
    onToastDismissed: () -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    // uiState is null until the LiveData first emits. Until then the null branch below draws
    // nothing, and the Box holds only the snackbar host.
    val uiState by viewModel.uiState.observeAsState()
    val actionsUiData by viewModel.actionsData.observeAsState()
    // Collected as Compose state and passed unchanged to the viewer, which hands it on to each
    // action button.
    val loadingState by zendeskViewModel.zendeskMessagingLoadingState.collectAsState()

    Box {
        when (uiState) {
            FaqArticleState.Error -> {
                ErrorDialog(
                    stringResource(R.string.label_default_error_faq),
                    doOnRetryClick = onRetryButtonClicked
                )
            }

            // The Loading and Loaded branches sit at different positions in the when. Moving from
            // one to the other therefore composes a fresh viewer, with its own remembered
            // isLoading and a new WebView.
            FaqArticleState.Loading -> {
                FaqArticleViewer(
                    articleViewerState = ArticleViewerState.Loading,
                    articleActionsState = actionsUiData,
                    zendeskMessagingLoadingState = loadingState
                )
            }

            is FaqArticleState.Loaded -> {
                // A delegated local cannot be smart cast, so the state is cast explicitly before
                // copying the article's title and body into the viewer state.
                val articleState =
                    (uiState as FaqArticleState.Loaded).let { loadedState: FaqArticleState.Loaded ->
                        ArticleViewerState.Loaded(
                            title = loadedState.article.title,
                            body = loadedState.article.body
                        )
                    }
                FaqArticleViewer(
                    articleViewerState = articleState,
                    articleActionsState = actionsUiData,
                    zendeskMessagingLoadingState = loadingState,
                    onLinkClicked = onLinkClicked,
                    onActionClicked = onActionClicked
                )
            }

            null -> {}
        }

        // Declared after the content so it draws on top of it, pinned to the bottom centre of the
        // Box.
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier.align(Alignment.BottomCenter)
        )

        // Gets the same scope and host state as the SnackbarHost above, so any error message it
        // shows appears in that host.
        ToastComposable(
            zendeskViewModel.errorEvent,
            coroutineScope,
            snackbarHostState,
            onToastDismissed
        )
    }
}

/**
 * Stacks one full-width button per action, in list order, with 16dp between buttons and 16dp above
 * and below. An empty list still takes 32dp of vertical padding.
 */
@Composable
fun FaqArticleActions(
    actions: List<FeedbackAction>,
    onActionClicked: (FeedbackAction) -> Unit,
    zendeskMessagingLoadingState: ZendeskMessagingLoadingState
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 16f.dp),
        verticalArrangement = Arrangement.spacedBy(16f.dp),
    ) {
        actions.forEach { feedbackAction ->
            ArticleActionButton(
                feedbackAction,
                Modifier.fillMaxWidth(),
                zendeskMessagingLoadingState,
                onActionClicked = onActionClicked,
            )
        }
    }
}

@Composable
fun FaqArticleViewer(
    articleViewerState: ArticleViewerState,
    articleActionsState: ArticleActionsState?,
    zendeskMessagingLoadingState: ZendeskMessagingLoadingState,
    onLinkClicked: (String) -> Unit = {},
    onActionClicked: (FeedbackAction) -> Unit = {},
) {
    // remember has no key, so the initial value only counts on first composition. After that, only
    // the WebView client and the update block change the flag.
    var isLoading by remember { mutableStateOf(articleViewerState is ArticleViewerState.Loading) }
    // Title and body show a shimmer placeholder while the article is loading
    CompositionLocalProvider(LocalShowPlaceholder provides isLoading) {

        // The whole column scrolls, including the WebView. That is why the WebView is not its own
        // scroll container and wraps its content height instead.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = ThemeValues.colors.surfaceOverlay)
                .clipToBounds()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16f.dp)
        ) {
            Text(
                text = articleViewerState.title,
                style = ThemeValues.typography.headerXLarge,
                color = ThemeValues.colors.typographyPrimary,
                modifier = Modifier
                    .testTag("TAG_HELP_FAQ_ARTICLE_TITLE")
                    .padding(vertical = 16f.dp)
                    .fillMaxWidth()
                    .placeholder(
                        visible = LocalShowPlaceholder.current,
                        shape = CircleShape,
                        highlight = PlaceholderHighlight.shimmer()
                    )
            )
            Surface {
                // factory runs once per view instance. Its asset loader serves /assets/ and /res/
                // paths from the app's assets and resources to pages loaded through
                // AssetLoaderWebViewClient.
                AndroidView(
                    factory = { context ->
                        val assetLoader = WebViewAssetLoader.Builder()
                            .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(context))
                            .addPathHandler("/res/", WebViewAssetLoader.ResourcesPathHandler(context))
                            .build()

                        WebView(context).apply {
                            applyArticleSettings()
                            isScrollContainer = false
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            // The client is installed before any load below, so the first
                            // onPageFinished reaches it and clears isLoading for a loaded article.
                            webViewClient = object : AssetLoaderWebViewClient(assetLoader) {
                                override fun shouldOverrideUrlLoading(
                                    view: WebView,
                                    url: String
                                ): Boolean {
                                    // Returning true after forwarding the URL stops the WebView
                                    // from navigating itself, so every link click is handled by
                                    // the caller.
                                    onLinkClicked(url)
                                    return true
                                }

                                override fun onPageFinished(view: WebView?, url: String?) {
                                    super.onPageFinished(view, url)
                                    // Checks the state captured when the view was created. For a
                                    // loaded article this clears the flag, removing the
                                    // placeholders and allowing the actions to show. The Loading
                                    // state keeps the flag true.
                                    isLoading = articleViewerState is ArticleViewerState.Loading
                                }
                            }
                            // Set before the load so the placeholders and indicator stay visible
                            // until onPageFinished fires. The update block does the same on each
                            // reload.
                            isLoading = true
                            loadArticleBody(articleViewerState.body)
                        }
                    },
                    modifier = Modifier
                        .defaultMinSize(minHeight = 100f.dp)
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .placeholder(
                            visible = LocalShowPlaceholder.current,
                            shape = CircleShape,
                            highlight = PlaceholderHighlight.shimmer()
                        ),
                    update = { webView ->
                        isLoading = true
                        webView.loadArticleBody(articleViewerState.body)
                    }
                )
            }

            // Actions wait for the body. While isLoading is true only the indicator shows,
            // whatever the actions state. Afterwards, the Error and null actions states render
            // nothing below the article.
            if (isLoading) {
                LoadingIndicator()
            } else {
                when (articleActionsState) {
                    ArticleActionsState.Loading -> LoadingIndicator()
                    is ArticleActionsState.Loaded -> FaqArticleActions(
                        articleActionsState.actions,
                        onActionClicked,
                        zendeskMessagingLoadingState
                    )

                    is ArticleActionsState.Error -> {}
                    null -> {}
                }
            }
        }
    }
}
