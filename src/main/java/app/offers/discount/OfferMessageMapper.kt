/*
 * Collects the display messages for one menu item and offer notification into a map keyed by item
 * id. buildOfferMessages builds a single OfferNotificationData. It then adds the category item
 * message and the item selector message under the menu item's own id. When the offer covers a
 * different number of variations than the item has, it also adds one shared variation message
 * under the id of each qualifying offer menu item. How entries under an existing key are merged is
 * left to MessageMapUpdater.
 */
package app.offers.discount

import app.basket.Eligible
import basket.MenuItem2
import com.renvalio.menu.network.model.OfferMenuItem
import com.renvalio.menu.network.model.OfferNotification
import flags.hasFlag

class OfferMessageMapper(
    private val addOrUpdate: MessageMapUpdater,
    private val mapDisplayCategoryItemOfferMessages: CategoryItemOfferExecutor,
    private val mapDisplayItemSelectorItemOfferMessage: ItemSelectorVariationOfferExecutor,
    private val mapDisplayItemSelectorVariationOfferMessage: ItemSelectorVariationOfferMapper
) {
    fun buildOfferMessages(
        categoryItemOfferMenuItem: OfferMenuItem,
        offerNotification: OfferNotification,
        menuItem: MenuItem2,
        offerMenuItemsForMenuItem: List<OfferMenuItem>,
        domainItems: List<MenuItem2>
    ): LinkedHashMap<String, List<Eligible>> {

        val offerMessages = LinkedHashMap<String, List<Eligible>>()

        val offerNotificationData = OfferNotificationData(
            categoryItemOfferMenuItem,
            offerNotification.offerId,
            offerNotification.maxRedemptionsPerCustomer,
            offerNotification.offerType,
            hasFlag(offerNotification.flags)
        )

        // Only the counts are compared: 3 variations and 2 offer menu items give true, 3 and 3
        // give false, and 3 and 4 also give true.
        val onlyAFewVariationsAreQualified = menuItem.variations.size != offerMenuItemsForMenuItem.size

        offerMessages.addOrUpdate(key = menuItem.id,
            newItems = mapDisplayCategoryItemOfferMessages.execute(
                offerNotificationData = offerNotificationData
            )
        )

        offerMessages.addOrUpdate(key = menuItem.id,
            newItems = mapDisplayItemSelectorItemOfferMessage.execute(
                offerNotificationData = offerNotificationData,
                offerNotification = offerNotification,
                onlyAFewVariationsAreQualified = onlyAFewVariationsAreQualified,
                variations = menuItem.variations,
                domainItems = domainItems
            )
        )

        // When only some variations qualify, each qualifying offer menu item also gets the variation message
        if (onlyAFewVariationsAreQualified) {

            val variationOffer = mapDisplayItemSelectorVariationOfferMessage.execute(
                offerNotificationData = offerNotificationData,
                offerNotification = offerNotification,
                variations = menuItem.variations,
                domainItems = domainItems
            )

            // Every id receives the same variationOffer instance, and a repeated id calls
            // addOrUpdate twice for that key.
            offerMenuItemsForMenuItem.map { menuItemId ->
                offerMessages.addOrUpdate(key = menuItemId.id,
                    newItems = variationOffer)
            }
        }
        // LinkedHashMap iterates keys in the order they were first added, so the menu item's own
        // id comes before the variation keys added after it.
        return offerMessages
    }
}
