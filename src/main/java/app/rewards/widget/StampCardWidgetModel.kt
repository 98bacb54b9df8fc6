package app.rewards.widget

import java.time.Instant

/** The restaurant of a stamp card as its widget shows it. */
data class StampCardDetails(val restaurantId: String, val imageUrl: String?, val logoUrl: String?, val restaurantName: String)

/** A stamp card as the rewards screen draws it. */
sealed class StampCardWidgetModel {
    abstract val details: StampCardDetails

    data class StampCardInProgress(
        val stampCount: Int,
        val progress: Double,
        val expiryDate: Instant?,
        override val details: StampCardDetails,
    ) : StampCardWidgetModel()

    data class Reward(val amount: Double, val expiryDate: Instant, override val details: StampCardDetails) : StampCardWidgetModel()
}
