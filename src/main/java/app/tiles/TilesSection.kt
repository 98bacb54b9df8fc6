/*
 * Sorts the given tiles by id and lays them out in rows whose column count depends on the
 * available width, the tile count and a cap of four. The width measured by BoxWithConstraints sets
 * every tile's size and modifier, and each tile is then drawn by the caller's tile lambda. Rows
 * with several tiles are equal-height rows of square or wide tiles, while a row holding a single
 * tile always gets the wide size. An optional divider closes the section.
 */
package app.tiles

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.min
import com.privomex.rewards.screen.composable.RewardsDivider
import com.privomex.rewards.screen.composable.RewardsScreenDefaults
import com.privomex.rewards.screen.composable.sectionHorizontalPadding
import kotlin.math.ceil
import sections.RewardsTile as Tile

/**
 *
 * Standard rewards entry to render tiles as a section
 *
 * [TilesSection] lays the tiles out in rows, whereas [tile] is the actual tile composition
 *
 * @param hasDivider sets a divider at the bottom
 */
@Composable
fun TilesSection(
    tiles: List<Tile>,
    tile: @Composable (TileSize, Tile, Modifier) -> Unit,
    hasDivider: Boolean,
) {
    // An empty list becomes null, so the chunked call below is skipped and never receives zero
    // columns, which chunked would reject.
    val sortedTiles = tiles.sortedBy { it.id() }.takeIf { it.isNotEmpty() }
    val tileCount = sortedTiles?.size ?: 0
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(sectionHorizontalPadding()),
    ) {
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = RewardsScreenDefaults.horizontalPadding),
        ) {
            // Example: with room for 2.5 tile widths and 5 tiles, columns = min(3, 5, 4) = 3; with
            // only 2 tiles, columns = 2.
            val columns = arrayOf(ceil(maxWidth / TilesSectionDefaults.tileWidth).toInt(), tileCount, 4).min()
            // Because the column count rounds up, each column is usually narrower than one tile
            // width, so tiles turn wide only when the tile count or the cap of four limits the
            // columns.
            val itemWidth = min(maxWidth / columns, RewardsScreenDefaults.maxTileWidth)
            // Tiles are shown wide once a column is at least one full tile width
            val isWide = itemWidth >= TilesSectionDefaults.tileWidth
            // Square tiles never grow past one tile width, and the gutter is taken off each tile.
            val squareWidth = min(itemWidth, TilesSectionDefaults.tileWidth) - TilesSectionDefaults.tileGutter
            val wideWidth = itemWidth - TilesSectionDefaults.tileGutter
            val rowWidth = itemWidth * columns
            val squareModifier = if (isWide) Modifier else Modifier.width(squareWidth).fillMaxHeight()
            // A wide tile drawn in square mode may stretch up to the width of a full row, but not
            // beyond it.
            val wideModifier =
                if (isWide) Modifier.width(wideWidth).fillMaxHeight() else Modifier.widthIn(max = rowWidth)
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(TilesSectionDefaults.tileSpacing),
            ) {
                sortedTiles?.chunked(columns)?.forEach { row ->
                    if (row.size > 1) {
                        // The intrinsic minimum height, together with fillMaxHeight in the tile
                        // modifiers, makes every tile in a row the same height.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(IntrinsicSize.Min),
                            horizontalArrangement = Arrangement.spacedBy(TilesSectionDefaults.tileSpacing),
                        ) {
                            row.forEach { item ->
                                if (isWide) {
                                    tile(TileSize.Wide, item, wideModifier)
                                } else {
                                    tile(TileSize.Square, item, squareModifier)
                                }
                            }
                        }
                    } else {
                        // A row with one tile, whether a leftover chunk or a single-column layout,
                        // is always drawn wide.
                        tile(TileSize.Wide, row[0], wideModifier)
                    }
                }
            }
        }
        if (hasDivider) RewardsDivider()
    }
}
