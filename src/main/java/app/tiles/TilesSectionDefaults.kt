package app.tiles

import androidx.compose.ui.unit.dp

/** How a tile is drawn: a square in a row of tiles, or wide (alone in its row, or on wide screens). */
enum class TileSize { Square, Wide }

object TilesSectionDefaults {
    /** The width of one tile, which sets how many columns fit. */
    val tileWidth = 104.dp

    val tileGutter = 0.dp

    val tileSpacing = 8.dp
}
