/*
 * Shows stamp cards in a fixed-column lazy grid: a reward section, then an in-progress section,
 * then two full-width footer items from CheckoutVouchersFeature. StampCardList owns the grid state
 * and the column count and passes them down to populateGrid. populateGrid calls
 * addSectionWithItems once per section, and each call adds a header followed by the section's
 * cards. A LaunchedEffect watches the grid's layout and reports the range of visible item indices.
 * Card clicks pass along the time value that now() returned when that card was composed.
 */
package com.privomex.tellenia.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import stampcardcomposables.stampCardInProgress
import stampcardcomposables.stampCardPendingReward
import stampcardcomposables.stampCardReward
import app.tellenia.model.StampCardWidgetModel
import app.theme.AppTheme
import com.privomex.tellenia.TelleNiaListIds
import com.privomex.tellenia.TelleNiaStringIds
import java.time.Instant

@Composable
internal fun StampCardList(
    inProgress: List<StampCardWidgetModel>,
    reward: List<StampCardWidgetModel>,
    onStampCardClick: (StampCardWidgetModel, now: Long) -> Unit,
    onTermsAndConditionsClick: () -> Unit,
    onOpenSerpClick: () -> Unit,
    onListScrolled: (IntRange) -> Unit,
    moneyFormatter: (Double) -> String,
    dateFormatter: (Instant) -> String,
    now: () -> Long,
    modifier: Modifier = Modifier,
) {
    // The same column count sets GridCells.Fixed and every full-width span, so headers and footers
    // always fill exactly one row.
    val columns = integerResource(TelleNiaListIds.stamp_card_list_columns)
    val grid = rememberLazyGridState()
    // The effect below is keyed only on grid and does not restart when the callback changes, so it
    // reads the callback through this state to always call the latest lambda.
    val scrollListener = rememberUpdatedState(onListScrolled)
    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background)
            .testTag("jet:tellenia:list"),
        state = grid,
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        userScrollEnabled = true,
    ) {
        populateGrid(
            now = now,
            reward = reward,
            columns = columns,
            inProgress = inProgress,
            moneyFormatter = moneyFormatter,
            dateFormatter = dateFormatter,
            onStampCardClick = onStampCardClick,
            onOpenSerpClick = onOpenSerpClick,
            onTermsAndConditionsClick = onTermsAndConditionsClick,
        )
    }
    // Reports the index range of the visible items whenever it changes.
    LaunchedEffect(grid) {
        // The indices are grid positions, not list positions: headers and footers count too. With
        // two rewards, the reward header is 0, the rewards are 1..2 and the in-progress header is
        // 3.
        snapshotFlow { grid.layoutInfo.visibleItemsInfo }
            .collect {
                // A frame with no visible items is skipped, because first() and last() would throw
                // on an empty list.
                if (it.isNotEmpty()) {
                    scrollListener.value(it.first().index..it.last().index)
                }
            }
    }
}

/**
 * Adds the sections in a fixed order: rewards, then in-progress cards, then the footer items. The
 * list index the section passes to each item is ignored here.
 */
private fun LazyGridScope.populateGrid(
    now: () -> Long,
    reward: List<StampCardWidgetModel>,
    columns: Int,
    inProgress: List<StampCardWidgetModel>,
    moneyFormatter: (Double) -> String,
    dateFormatter: (Instant) -> String,
    onStampCardClick: (StampCardWidgetModel, now: Long) -> Unit,
    onOpenSerpClick: () -> Unit,
    onTermsAndConditionsClick: () -> Unit,
) {
    addSectionWithItems(
        title = TelleNiaStringIds.stamp_card_reward_section_title,
        now = now,
        items = reward,
        columns = columns,
        itemComposable = { _, model, nowValue ->
            stampCardReward(
                stampCard = model as StampCardWidgetModel.Reward,
                moneyFormatter = moneyFormatter,
                dateFormatter = dateFormatter,
                reduceMotion = LocalReduceMotion.current,
            ) {
                // nowValue is the time sampled when this card was composed, not the time of the
                // click.
                onStampCardClick(model, nowValue)
            }
        },
    )
    addSectionWithItems(
        title = TelleNiaStringIds.stamp_card_in_progress_section_title,
        now = now,
        items = inProgress,
        columns = columns,
        itemComposable = { _, model, nowValue ->
            val stampCard = model as StampCardWidgetModel.InProgress
            if (stampCard.stampsCount == 5) {
                // Only a count of exactly 5 picks the pending-reward card; any other count,
                // including one above 5, falls through to the plain in-progress card.
                stampCardPendingReward(
                    stampCard = stampCard,
                    moneyFormatter = moneyFormatter,
                    reduceMotion = LocalReduceMotion.current,
                ) {
                    onStampCardClick(model, nowValue)
                }
            } else {
                stampCardInProgress(
                    stampCard = stampCard,
                    moneyFormatter = moneyFormatter,
                    reduceMotion = LocalReduceMotion.current,
                ) {
                    onStampCardClick(model, nowValue)
                }
            }
        },
    )
    // Spanning all columns puts each footer item on its own row.
    item(span = { GridItemSpan(columns) }) {
        CheckoutVouchersFeature.OpenSerpItem {
            onOpenSerpClick()
        }
    }
    item(span = { GridItemSpan(columns) }) {
        CheckoutVouchersFeature.TermsAndConditionsItem(onTermsAndConditionsClick)
    }
}

private fun LazyGridScope.addSectionWithItems(
    title: Int,
    now: () -> Long,
    items: List<StampCardWidgetModel>,
    columns: Int,
    itemComposable: @Composable (Int, StampCardWidgetModel, Long) -> Unit,
) {
    // An empty section adds nothing, not even its header, so an empty list leaves no title without
    // cards beneath it.
    if (items.isEmpty()) return
    item(
        span = { GridItemSpan(columns) },
    ) {
        // The header spans the full row, so the section's first card always starts a new row.
        CheckoutVouchersFeature.SectionHeader(stringResource(title))
    }
    // now() is called again each time an item composes, so different cards can carry different
    // time values.
    itemsIndexed(items) { index, model ->
        itemComposable(index, model, now())
    }
    // Called with the section's size and the column count after the header and cards have been
    // added.
    ItemModifier(items.size, columns)
}
