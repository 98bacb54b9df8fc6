package restrictiontracking

import app.basket.Restriction2
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent
import restrictionevents.QuantityRestrictionEvent

/** Sends quantity-restriction events to analytics, with the product they are about. */
class QuantityRestrictionsTracker(private val eventLogger: EventLogger) {
    operator fun invoke(event: QuantityRestrictionEvent) {
        val product = event.productContextData
        val action = when (event) {
            is QuantityRestrictionEvent.Restricted -> "quantity_restricted"
        }
        eventLogger.logEvent(
            TrackingEvent.builder("ProductContext")
                .addData("action", action)
                .addData("productId", product.productId)
                .addData("categoryId", product.categoryId)
                .addData("quantity", product.quantity)
                .addData("price", product.price)
                .addData("attribute", product.attribute)
                .build(),
        )
    }
}

/** The product-context attribute of an item's quantity restriction: the limit and the group it applies to. */
class ProductContextAttributeResolver {
    operator fun invoke(restriction: Restriction2): String? = when (restriction) {
        is Restriction2.NotRestricted -> null
        is Restriction2.Restricted -> "max_${restriction.max}_group_${restriction.restrictedGroupId}"
    }
}
