/*
 * Turns a RewardsTile into a TileModel of display strings, then draws that model as a clickable
 * card. createTileModel picks the text by the tile's kind and blanks it unless loading succeeded.
 * TileView lays the title and value out by tile size and, while LocalIsSkeleton is true, covers
 * both with a shimmering placeholder.
 */
package tiles

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.brand.CountryCode
import app.tiles.TileSize
import java.text.NumberFormat
import java.util.Locale
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.privomex.rewards.screen.composable.LocalIsSkeleton
import sections.RewardsTile
import theme.AppTheme
import tilestate.TileLoadState

/** What a rewards tile shows: its [title] over its [value]; a tile that failed to load shows no value. */
data class TileModel(val key: String, val title: String, val value: String, val isLoaded: Boolean)

/**
 * The tile's model: balances are money, the stamp-card tile counts rewards, written as the
 * country writes numbers.
 */
fun createTileModel(tile: RewardsTile, countryCode: CountryCode, formatMoney: (Double) -> String): TileModel {
    /**
     * This when is an expression with no else branch, so it must cover every RewardsTile kind, and
     * a new kind needs its own branch. Example: 1234 rewards with language en and code US gives
     * 1,234.
     */
    val value = when (tile) {
        is RewardsTile.AccountCredit -> formatMoney(tile.balance)
        is RewardsTile.Pay -> formatMoney(tile.balance)
        is RewardsTile.TelleNia.Credit -> NumberFormat.getIntegerInstance(Locale(countryCode.language, countryCode.isoCode)).format(tile.rewards)
    }
    /**
     * Any load state other than Success leaves the value blank, while the title still shows.
     */
    val isLoaded = tile.loadState == TileLoadState.Success
    /**
     * The value is formatted before this check, so formatMoney runs even for tiles whose value is
     * then discarded.
     */
    return TileModel(tile.key, tile.title, if (isLoaded) value else "", isLoaded)
}

/** A tile: square tiles stack their title over the value, wide ones set them side by side. */
@Composable
fun TileView(tileType: TileSize, tileModel: TileModel, onClick: () -> Unit, tileModifier: Modifier) {
    val isSkeleton = LocalIsSkeleton.current
    // Both texts share this one modifier, so the title and value turn into placeholders together.
    val textModifier = Modifier.placeholder(visible = isSkeleton, highlight = PlaceholderHighlight.shimmer())
    // The test tag comes from the model's key: key credit gives rewards_tile_credit. clickable is
    // chained after the caller's modifier.
    Card(
        modifier = tileModifier.testTag("rewards_tile_${tileModel.key}").clickable { onClick() },
        shape = AppTheme.shapes.card,
        backgroundColor = AppTheme.colors.cardBackground,
    ) {
        // Keeping the texts as composable lambdas lets both layouts below emit the same title and
        // value.
        val title = @Composable { Text(text = tileModel.title, style = AppTheme.typography.bodySmall, modifier = textModifier) }
        val value = @Composable {
            Text(text = tileModel.value, style = AppTheme.typography.heading, color = AppTheme.colors.contentPrimary, modifier = textModifier)
        }
        // Any size other than Wide falls through to the stacked column.
        if (tileType == TileSize.Wide) {
            // SpaceBetween puts the title at the start and the value at the end of the full-width
            // row.
            Row(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                title()
                value()
            }
        } else {
            // This layout adds 4 dp between the title and the value.
            Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                title()
                value()
            }
        }
    }
}
