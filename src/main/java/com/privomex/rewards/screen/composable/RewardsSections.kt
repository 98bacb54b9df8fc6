package com.privomex.rewards.screen.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import display.DisplayMode
import java.time.Instant
import sections.RewardsSection
import sections.RewardsTile
import text.LocalizedText
import theme.AppTheme
import app.rewards.ui.ExclusiveOffersSectionPie2
import app.tiles.TilesSection

/** The partner offers open in the search, filtered to the offers of the customer's membership. */
private const val EXCLUSIVE_OFFERS_LINK = "renvalio://serp?filter=partner-exclusive-offers"

/**
 * The sections of the rewards screen as list items, each keyed by its section's key, in their
 * positions; each but the last ends with a divider.
 */
fun LazyListScope.rewardsSections(
    displayMode: DisplayMode,
    brandName: LocalizedText,
    sections: List<RewardsSection<*>>,
    onTileClick: (RewardsTile) -> Unit,
    onOfferClick: (String) -> Unit,
    onChallengeClick: (String) -> Unit,
    onTelleNiaInfoClick: () -> Unit,
    onSeeAllClick: () -> Unit,
    onInfoClick: () -> Unit,
    onRetry: () -> Unit,
    onPromotionClick: (String) -> Unit,
    formatMoney: (Double) -> String,
    formatDate: (Instant) -> String,
    onTileCtaClick: (RewardsTile) -> Unit,
    onCardCtaClick: (cardId: String, destination: String) -> Unit,
) {
    val sorted = sections.sortedBy { it.position }
    sorted.forEach { section ->
        when (section) {
            is RewardsSection.Tiles -> item(key = section.key) {
                TilesSection(
                    tiles = section.tiles,
                    tile = { _, tile, modifier -> RewardsTileView(tile, formatMoney, onTileClick, modifier) },
                    hasDivider = section != sorted.last(),
                )
            }

            is RewardsSection.ExclusiveOffers -> item(key = section.key) {
                ExclusiveOffersSectionPie2(
                    brandPlusName = section.brandPlusName,
                    onClick = { onOfferClick(EXCLUSIVE_OFFERS_LINK) },
                    showDivider = section != sorted.last(),
                )
            }
        }
    }
}

@Composable
private fun RewardsTileView(tile: RewardsTile, formatMoney: (Double) -> String, onClick: (RewardsTile) -> Unit, modifier: Modifier) {
    val value = when (tile) {
        is RewardsTile.AccountCredit -> formatMoney(tile.balance)
        is RewardsTile.Pay -> formatMoney(tile.balance)
        is RewardsTile.TelleNia.Credit -> tile.rewards.toString()
    }
    val isSkeleton = LocalIsSkeleton.current
    Card(
        modifier = modifier.testTag("rewards_tile_${tile.key}").clickable { onClick(tile) },
        shape = AppTheme.shapes.card,
        backgroundColor = AppTheme.colors.cardBackground,
    ) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(
                text = tile.title,
                style = AppTheme.typography.bodySmall,
                modifier = Modifier.placeholder(visible = isSkeleton, highlight = PlaceholderHighlight.shimmer()),
            )
            Text(
                text = value,
                style = AppTheme.typography.heading,
                color = AppTheme.colors.contentPrimary,
                modifier = Modifier.placeholder(visible = isSkeleton, highlight = PlaceholderHighlight.shimmer()),
            )
        }
    }
}
