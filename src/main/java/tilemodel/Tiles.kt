package tilemodel

import kotlinx.coroutines.flow.Flow
import sections.RewardsTile

/** A source of the rewards screen's tiles: each collection reads the tiles afresh. */
fun interface TilesSource {
    operator fun invoke(): Flow<TilesUpdate<*>>
}

/** An update of the tiles: a group of tiles, each tile a flow of its loaded value. */
sealed class TilesUpdate<T>(open val id: String, open val position: Int) {
    abstract val value: T

    data class TileGroup(
        override val id: String,
        val tiles: List<Flow<RewardsTile>>,
        override val position: Int,
    ) : TilesUpdate<List<Flow<RewardsTile>>>(id, position) {
        override val value: List<Flow<RewardsTile>> get() = tiles
    }
}

/** The groups of tiles, with their list key and place on the screen. */
enum class TileGroupType(val id: String, val position: Int) {
    TileGroup("tiles", 0),
}
