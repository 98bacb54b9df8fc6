package restrictionlog

import logging.Logger

/** What happened to a quantity-restricted item. */
enum class QuantityRestrictionLogType {
    QUANTITY_RESTRICTED_ITEM_LIMIT_REACHED,
    QUANTITY_RESTRICTED_ITEM_ADDED,
}

/** The screen the restricted item was changed from. */
enum class QuantityRestrictionSource {
    ITEM_SELECTOR,
    BASKET_GROUP_ORDER,
}

/** One log line about a quantity-restricted item and the group of items its limit applies to. */
data class QuantityRestrictionLogEvent(
    val type: QuantityRestrictionLogType,
    val restrictedItemId: String,
    val restrictedGroupId: String,
    val source: QuantityRestrictionSource,
)

/** Writes quantity-restriction events to the app's log. */
class QuantityRestrictionLogger {
    operator fun invoke(event: QuantityRestrictionLogEvent) {
        Logger.i("quantity_restriction", event.type, "item=${event.restrictedItemId}", "group=${event.restrictedGroupId}", "source=${event.source}")
    }
}
