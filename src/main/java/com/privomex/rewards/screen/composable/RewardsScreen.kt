/*
 * Builds the Compose rewards screen and wires it to its view model. RewardsTopLevel applies the
 * theme and configures the screen host. InnerRewardsTopLevel creates the Hilt view model from the
 * host's event stream and a section mapper, then turns its navigation events into activity
 * launches. RewardsScreen collects the view model's UI state and renders it in a LazyColumn: a
 * summary, an optional banner, and then either the sections or an error or offline state. Most
 * user interactions go back to the view model as RewardsAction values. Two composition locals give
 * descendants the skeleton flag and the scaffold padding.
 */
package com.privomex.rewards.screen.composable

import actions.emptyAction
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.compose.LocalActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.LayoutDirection
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cardactions.CardActionType
import com.privomex.rewards.screen.RewardsAction
import com.privomex.rewards.screen.RewardsDialogState
import com.privomex.rewards.screen.RewardsNavigationEvent
import com.privomex.rewards.screen.RewardsUiState
import com.privomex.rewards.screen.RewardsViewModel
import com.privomex.rewards.screen.composable.cards.CardDialog
import com.privomex.tellenia.shared.info.composable.showTelleNiaInfo
import dates.rememberDateFormatter
import defaults.rememberDisplayMode
import defaults.rememberMoneyFormatter
import defaults.rememberRewardsNavigator
import designsystem.Theme
import display.DisplayMode
import errors.RewardsErrorState
import errors.RewardsOfflineState
import events.ObserveAsEvents
import host.LocalScreenHost
import host.ScreenHostConfig
import host.ScreenHostEffect
import java.time.Instant
import kotlinx.coroutines.flow.map
import logging.Logger
import mapping.isHighlighted
import mapping.toSections
import money.MoneyFormatter
import navigation.RewardsNavigator
import sections.RewardsSection
import sections.RewardsTile
import designsystem.AppTheme
import tilestate.TileLoadState

/**
 * RewardsScreen provides true only while the state is Loading. Outside any provider it reads
 * false.
 */
val LocalIsSkeleton: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf { false }

/**
 * RewardsScreen fills this with the scaffold's content padding. Outside any provider it is zero on
 * all sides. Because the local is static, a new value recomposes the whole provided subtree.
 */
val LocalContentPadding: ProvidableCompositionLocal<PaddingValues> = staticCompositionLocalOf { PaddingValues() }

// Placeholder tiles rendered while the rewards are loading
private val SkeletonSections: List<RewardsSection.Tiles> = listOf(
    RewardsSection.Tiles(
        "skeleton-tiles",
        0,
        listOf(
            RewardsTile.TelleNia.Credit("skeleton-tellenia-credit", 0, TileLoadState.Success, "", 0),
            RewardsTile.AccountCredit("skeleton-account-credit", 1, TileLoadState.Success, "", 0.0),
            RewardsTile.Pay("jet-pay", 2, TileLoadState.Success, "", 0.0),
        ),
    ),
)

/**
 * Loading maps to the fixed single skeleton section of three tiles, and Content maps to its own
 * sections. Any other state, such as Error or Offline, maps to an empty list. RewardsScreen calls
 * this only for Loading and Content.
 */
private val RewardsUiState.content: List<RewardsSection<*>>
    get() = when (this) {
        is RewardsUiState.Loading -> SkeletonSections
        is RewardsUiState.Content -> sections
        else -> emptyList()
    }

// Horizontal part of the provided content padding, resolved for the configured layout direction
val SectionHorizontalPadding: PaddingValues
    /**
     * The direction comes from the Configuration, not from LocalLayoutDirection. For
     * direction-aware padding with a 0dp left inset and a 24dp right inset, an RTL configuration
     * yields start 24dp and end 0dp.
     */
    @Composable get() {
        val layoutDirection = if (LocalConfiguration.current.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            LayoutDirection.Rtl
        } else {
            LayoutDirection.Ltr
        }
        // Only start and end are kept, so top and bottom are zero and sections do not apply the
        // scaffold's vertical padding again.
        return PaddingValues(
            start = LocalContentPadding.current.calculateStartPadding(layoutDirection),
            end = LocalContentPadding.current.calculateEndPadding(layoutDirection),
        )
    }

/**
 * Fires an ACTION_VIEW intent for the parsed URL. If no activity can handle it, the
 * ActivityNotFoundException is logged and swallowed, so event handling goes on. Any other
 * exception propagates to the caller.
 */
private fun AppCompatActivity.openDeeplink(url: String) {
    try {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Logger.e("Rewards", "Failed to open deeplink $url")
    }
}

/**
 * If the current activity is not an AppCompatActivity, both activity and resources are null and
 * navigation events are dropped silently. The assisted factory runs only when the view model is
 * first created for this owner. After that the existing instance is reused, so later values
 * captured here do not reach it.
 */
@Composable
fun InnerRewardsTopLevel(navigator: RewardsNavigator = rememberRewardsNavigator()) {
    val activity = LocalActivity.current as? AppCompatActivity
    val resources = activity?.application?.resources
    val events = LocalScreenHost.current.events
    val viewModel = hiltViewModel<RewardsViewModel, RewardsViewModel.Factory> { factory ->
        factory.create(events) { toSections(resources) }
    }
    // Deeplink events go through openDeeplink, and destination events go through the navigator.
    // Both branches need a non-null AppCompatActivity.
    ObserveAsEvents(viewModel.navigationEvents) { navigationEvent ->
        when (navigationEvent) {
            is RewardsNavigationEvent.OpenDeeplink -> {
                if (activity != null) {
                    activity.openDeeplink(navigationEvent.url)
                }
            }

            is RewardsNavigationEvent.Navigate -> {
                if (activity != null) {
                    navigator.navigate(activity, navigationEvent.destination)
                }
            }
        }
    }
    RewardsScreen(viewModel)
}

/**
 * The display mode and both formatters default to remembered instances, so callers can pass in
 * their own.
 */
@Composable
fun RewardsScreen(
    viewModel: RewardsViewModel,
    displayMode: DisplayMode = rememberDisplayMode(),
    moneyFormatter: MoneyFormatter = rememberMoneyFormatter(),
    dateFormatter: (Instant) -> String = rememberDateFormatter(),
) {
    // Collection pauses while the lifecycle is below STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()
    val activity = LocalActivity.current as? AppCompatActivity
    // The error state and the offline state share this retry handler.
    val onRetry = { viewModel.dispatch(RewardsAction.Refresh) }
    // derivedStateOf makes readers recompose only when the boolean flips, not on every scroll
    // offset. For example, index 0 with an offset of 1px already counts as scrolled.
    val isScrolled by remember {
        derivedStateOf { listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 0 }
    }
    Scaffold(
        contentWindowInsets = WindowInsets.statusBars,
        modifier = Modifier.fillMaxSize(),
        backgroundColor = Theme.colors.backgroundSecondary,
    ) { paddingValues ->
        val dialog = (uiState as? RewardsUiState.Content)?.dialog ?: RewardsDialogState.None
        // The dialog is always composed. Any state other than Content passes None. CTAs from the
        // dialog are tagged with the source "dialog", while content-card CTAs below use
        // "contentCard".
        CardDialog(
            dialog,
            { viewModel.dispatch(RewardsAction.DismissDialog) },
            { cardId: String, link: String, actionType: CardActionType ->
                viewModel.dispatch(RewardsAction.CardCtaClicked(cardId, link, "dialog", actionType))
            },
        ) { cardId: String, promoCode: String ->
            viewModel.dispatch(RewardsAction.PromoCodeCopied(cardId, promoCode))
        }
        // Everything inside the list, including the sections, reads these two locals.
        CompositionLocalProvider(
            LocalIsSkeleton provides (uiState is RewardsUiState.Loading),
            LocalContentPadding provides paddingValues,
        ) {
            LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                // The summary is the first item in every state, including Error and Offline. When
                // the summary is interactive, the last argument is a no-op lambda; otherwise
                // emptyAction() is passed.
                item {
                    RewardsSummary(
                        uiState.title,
                        uiState.subtitle,
                        uiState.summary.isEnabled,
                        uiState.summary.isHighlighted(),
                        uiState.summary.badges,
                        { viewModel.dispatch(RewardsAction.SummaryClicked) },
                        if (uiState.summary.isInteractive) ({ }) else emptyAction(),
                    )
                }
                // The banner appears only in Content before it is dismissed. animateItem lets the
                // list animate its insertion and removal.
                if (uiState is RewardsUiState.Content && !uiState.isBannerDismissed) {
                    item {
                        RewardsBanner(
                            { viewModel.dispatch(RewardsAction.BannerAccepted) },
                            { viewModel.dispatch(RewardsAction.BannerDismissed) },
                            Modifier.animateItem(),
                        )
                    }
                }
                // Loading and Content share the sections path, and Error and Offline each add a
                // single full-size item.
                when (uiState) {
                    is RewardsUiState.Loading, is RewardsUiState.Content -> {
                        // While loading, this yields the skeleton tiles instead of real sections.
                        val sections = uiState.content
                        // Tile clicks become a null-safe call on null while loading, so skeleton
                        // tiles dispatch nothing. The money lambda passes true as its second
                        // argument only for exactly 0.0. Content-card CTAs are sent as PRIMARY_CTA
                        // actions.
                        rewardsSections(
                            displayMode,
                            uiState.subtitle,
                            sections,
                            {
                                // Skeleton tiles are not clickable
                                (if (uiState is RewardsUiState.Loading) null else viewModel)
                                    ?.dispatch(RewardsAction.TileClicked(it))
                            },
                            { viewModel.dispatch(RewardsAction.OfferClicked(it)) },
                            { viewModel.dispatch(RewardsAction.ChallengeClicked(it)) },
                            { if (activity != null) showTelleNiaInfo(activity) },
                            { viewModel.dispatch(RewardsAction.SeeAllClicked) },
                            { viewModel.dispatch(RewardsAction.InfoClicked) },
                            { viewModel.dispatch(RewardsAction.Refresh) },
                            { viewModel.dispatch(RewardsAction.PromotionClicked(it)) },
                            { amount: Double -> moneyFormatter.format(amount, amount == 0.0) },
                            dateFormatter,
                            { viewModel.dispatch(RewardsAction.TileCtaClicked(it)) },
                        ) { cardId: String, destination: String ->
                            viewModel.dispatch(
                                RewardsAction.CardCtaClicked(
                                    cardId,
                                    destination,
                                    "contentCard",
                                    CardActionType.PRIMARY_CTA,
                                ),
                            )
                        }
                    }

                    is RewardsUiState.Error -> item {
                        // Both the summary item and this item take fillMaxSize inside the
                        // scrolling column.
                        RewardsErrorState(onRetry, Modifier.fillMaxSize())
                    }

                    is RewardsUiState.Offline -> item {
                        RewardsOfflineState(onRetry, Modifier.fillMaxSize())
                    }
                }
            }
        }
    }
    // The divider is a sibling emitted after the Scaffold, not part of its content. Inside a Box,
    // as in RewardsTopLevel, it is drawn over the top of the list once isScrolled turns true.
    AppTheme(true) {
        AnimatedVisibility(visible = isScrolled, enter = fadeIn(), exit = fadeOut()) {
            Divider()
        }
    }
    // Reports the keys of the currently visible list items
    LaunchedEffect(listState) {
        // The effect is keyed on listState, so it restarts only if that state object changes. Item
        // keys that are not Strings, including default keys, are dropped. No step filters out
        // repeated key lists, so the same keys can be dispatched more than once.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo }
            .map { items -> items.mapNotNull { it.key as? String } }
            .collect { viewModel.dispatch(RewardsAction.ItemsVisible(it)) }
    }
}

/**
 * If there is no current activity, the composable returns without emitting anything, because
 * calculateWindowSizeClass needs an activity.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun RewardsTopLevel(modifier: Modifier = Modifier) {
    val activity = LocalActivity.current ?: return
    AppTheme(windowSizeClass = calculateWindowSizeClass(activity)) {
        // Sends a Hidden app bar configuration to the screen host.
        ScreenHostEffect(ScreenHostConfig.AppBar.Hidden(false))
        // The Box fills the screen with the primary background, and the inner screen's Scaffold
        // and divider are stacked inside it.
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(Theme.colors.backgroundPrimary),
        ) {
            InnerRewardsTopLevel()
        }
    }
}
