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

/**
 * The sections of the rewards screen as list items, each keyed by its section's key. Tiles are
 * laid side by side in [DisplayMode.Expanded], one under the other otherwise.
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
    sections.sortedBy { it.position }.forEach { section ->
        when (section) {
            is RewardsSection.Tiles -> item(key = section.key) {
                val tiles = section.tiles.sortedBy { it.position }
                if (displayMode == DisplayMode.Expanded) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(SectionHorizontalPadding).padding(16.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        tiles.forEach { RewardsTileView(it, formatMoney, onTileClick, Modifier.weight(1f)) }
                    }
                } else {
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(SectionHorizontalPadding).padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        tiles.forEach { RewardsTileView(it, formatMoney, onTileClick, Modifier.fillMaxWidth()) }
                    }
                }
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
