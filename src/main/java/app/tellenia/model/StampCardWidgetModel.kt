package app.tellenia.model

import java.time.Instant

/** The restaurant of a stamp card: its id, name, seo name (its menu's address) and logo. */
data class StampCardRestaurant(val id: String, val name: String, val seoName: String?, val logoUrl: String?)

/** A stamp card as the stamp-card screen draws it: a card being filled, or a reward ready to use. */
sealed class StampCardWidgetModel {
    abstract val restaurant: StampCardRestaurant?

    /** [stampsCount] of the five stamps collected; a full card gives [rewardAmount]. */
    data class InProgress(
        val stampsCount: Int,
        val rewardAmount: Double,
        val expiryDate: Instant?,
        override val restaurant: StampCardRestaurant?,
    ) : StampCardWidgetModel()

    /** A reward of [rewardAmount] off the next order at the restaurant, until [expirationDate]. */
    data class Reward(
        val rewardAmount: Double,
        val expirationDate: Instant,
        override val restaurant: StampCardRestaurant?,
    ) : StampCardWidgetModel()
}
