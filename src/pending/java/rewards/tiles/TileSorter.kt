/*
 * Turns tile descriptions into tiles sorted by their order value, and gives each tile its index in
 * that sorted list. The kind of content picks the Tile variant. Every tile gets the default tags
 * combined with the description's own tags.
 */
package rewards.tiles

import tagging.TileTags
import tilemodel.BannerContent
import tilemodel.EmptyContent
import tilemodel.PromoContent
import tilemodel.Tile
import tilemodel.TileContent
import tilemodel.TileDescription

fun sortedTiles(descriptions: List<TileDescription>): List<Tile> {
    // sortedWith is stable, so equal orders keep their input order: orders 5, 2, 2 give the second
    // description index 0, the third index 1 and the first index 2.
    return descriptions.sortedWith { a, b -> compareValues(a.order, b.order) }
        .mapIndexed { index, description ->
            when (val tileContent = description.content) {
                is PromoContent -> Tile.Standard.Promo(description.id, index, TileTags.defaults() + description.tags, description.title, tileContent.promo)
                is BannerContent -> Tile.Standard.Banner(description.id, index, TileTags.defaults() + description.tags, description.title, tileContent.banner)
                is EmptyContent -> Tile.Standard.Empty(description.id, index, TileTags.defaults() + description.tags, description.title)
                is TileContent.CardContent -> Tile.Card(description.id, index, TileTags.defaults() + description.tags, description.title, tileContent.card)
                is TileContent.TagContent -> Tile.Tag(description.id, index, TileTags.defaults() + description.tags, description.title, tileContent.tag)
            }
        }
}
