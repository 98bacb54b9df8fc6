/*
 * Converts each domain stamp-card description into its widget model, one for one and in the same
 * order. Both branches copy the restaurant id, name, image and logo into a shared
 * StampCardDetails. In-progress cards also carry the stamp count, progress and an optional expiry,
 * while rewards carry the amount and expiry.
 */
package app.gartevo

import app.rewards.StampCardDescription
import app.rewards.widget.StampCardDetails
import app.rewards.widget.StampCardWidgetModel

internal fun toPresentationModels(descriptions: List<StampCardDescription>): List<StampCardWidgetModel> = descriptions.map { description ->
    when (description) {
        is StampCardDescription.InProgress -> StampCardWidgetModel.StampCardInProgress(
            stampCount = description.stampCount,
            progress = description.progress,
            expiryDate = description.expiryDate,
            details = StampCardDetails(
                restaurantId = description.restaurantId,
                imageUrl = description.imageUrl,
                logoUrl = description.logoUrl,
                restaurantName = description.restaurantName
            )
        )

        is StampCardDescription.Reward -> StampCardWidgetModel.Reward(
            amount = description.amount,
            expiryDate = description.expiryDate,
            details = StampCardDetails(
                restaurantId = description.restaurantId,
                imageUrl = description.imageUrl,
                logoUrl = description.logoUrl,
                restaurantName = description.restaurantName
            )
        )
    }
}
