package sections

import app.rewards.GarteVo
import app.rewards.StampCardDescription
import hd.Resource
import offers.RestaurantsAndFilters
import staticcards.StaticCardModel
import text.LocalizedText
import tilestate.TileLoadState

/**
 * A section of the rewards screen: its list [key] (unique in the screen), its [position] and its
 * items.
 */
sealed class RewardsSection<T>(open val key: String, open val position: Int) {
    abstract val items: List<T>

    /** A section that its source hides is left off the screen. */
    open val isVisible: Boolean get() = true

    data class Tiles(
        override val key: String,
        override val position: Int,
        val tiles: List<RewardsTile>,
    ) : RewardsSection<RewardsTile>(key, position) {
        override val items: List<RewardsTile> get() = tiles
    }

    /** The partner offers of the customer's membership, under the name of the membership ([brandPlusName]). */
    data class ExclusiveOffers(
        override val key: String,
        override val position: Int,
        val brandPlusName: LocalizedText,
        val offer: RestaurantsAndFilters,
    ) : RewardsSection<Nothing>(key, position) {
        override val items: List<Nothing> get() = emptyList()
    }

    data class PromotionCards(
        override val key: String,
        override val position: Int,
        val cards: List<Resource>,
    ) : RewardsSection<Resource>(key, position) {
        override val items: List<Resource> get() = cards
    }

    /** A card with fixed content, shown while its source keeps it [isVisible]. */
    data class StaticCard(
        override val key: String,
        override val position: Int,
        val card: StaticCardModel,
        override val isVisible: Boolean,
    ) : RewardsSection<StaticCardModel>(key, position) {
        override val items: List<StaticCardModel> get() = listOf(card)
    }

    /** The customer's stamp cards, as their section has loaded them. */
    data class StampCard(
        override val key: String,
        override val position: Int,
        val state: GarteVo.State,
    ) : RewardsSection<StampCardDescription>(key, position) {
        override val items: List<StampCardDescription> get() = state.descriptions
    }
}

/** A tile of the rewards screen: a [title] over the customer's value of that reward. */
sealed class RewardsTile(open val key: String, open val position: Int, open val loadState: TileLoadState, open val title: String) {

    /** Tiles are laid out by this: each kind of tile has its fixed place. */
    fun id(): Int = position

    sealed class TelleNia(key: String, position: Int, loadState: TileLoadState, title: String) :
        RewardsTile(key, position, loadState, title) {
        /** The stamp-card rewards ready to use. */
        data class Credit(
            override val key: String,
            override val position: Int,
            override val loadState: TileLoadState,
            override val title: String,
            val rewards: Int,
        ) : TelleNia(key, position, loadState, title)
    }

    data class AccountCredit(
        override val key: String,
        override val position: Int,
        override val loadState: TileLoadState,
        override val title: String,
        val balance: Double,
    ) : RewardsTile(key, position, loadState, title)

    data class Pay(
        override val key: String,
        override val position: Int,
        override val loadState: TileLoadState,
        override val title: String,
        val balance: Double,
    ) : RewardsTile(key, position, loadState, title)
}
