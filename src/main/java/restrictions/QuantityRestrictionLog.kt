package restrictions

import logging.Logger

/** What happened to a quantity-restricted item added from the menu. */
enum class QuantityRestrictionType {
    QUANTITY_RESTRICTED_ITEM_LIMIT_REACHED,
    QUANTITY_RESTRICTED_ITEM_ADDED,
}

/** One log line about a quantity-restricted product of the menu, its category and where it was added. */
data class QuantityRestrictionLogEvent(
    val type: QuantityRestrictionType,
    val productId: String,
    val categoryId: String,
    val source: ItemSource,
)

/** Writes the menu's quantity-restriction events to the app's log. */
class QuantityRestrictionLogger {
    operator fun invoke(event: QuantityRestrictionLogEvent) {
        Logger.i("quantity_restriction", event.type, "product=${event.productId}", "category=${event.categoryId}", "source=${event.source}")
    }
}
