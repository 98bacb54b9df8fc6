package app.offers.discount

import app.basket.Eligible
import app.basket.Offer2
import basket.DomainCategory
import basket.DomainVariation
import basket.MenuItem
import com.renvalio.menu.network.model.OfferMenuItem
import com.renvalio.menu.network.model.OfferNotification
import flags.hasFlag

/** One offer as its executors read it, for one of its menu items ([offerMenuItem]). */
data class OfferNotificationData(
    val offerMenuItem: OfferMenuItem,
    val offerId: String,
    val maxRedemptionsPerCustomer: Int?,
    val offerType: String?,
    val isExclusiveOffer: Boolean,
)

/**
 * Runs the branch for the offer's type: a free item, buy one get one free, else the item-level
 * discount its menu item carries (a percentage or an amount off), else none.
 */
class OfferTypeExecutor {
    fun <T> executeForOfferType(
        offerNotificationData: OfferNotificationData,
        freeItem: () -> T,
        bogof: () -> T,
        itemLevelDiscountWithValueOff: (Int) -> T,
        itemLevelDiscountWithPercentOff: (Int) -> T,
        none: () -> T,
    ): T {
        val discount = offerNotificationData.offerMenuItem.discount
        return when {
            offerNotificationData.offerType == "FreeItem" -> freeItem()
            offerNotificationData.offerType == "Bogof" -> bogof()
            discount?.percentage != null -> itemLevelDiscountWithPercentOff(discount.percentage)
            discount?.amount != null -> itemLevelDiscountWithValueOff(discount.amount)
            else -> none()
        }
    }
}

/** Adds [newItems] after the entries already under [key]. */
fun <T> LinkedHashMap<String, List<T>>.addOrUpdate(key: String, newItems: T) {
    this[key] = this[key].orEmpty() + newItems
}

/** Gathers offer messages (and price entries) by item, variation or category id; an id's entries keep their order. */
class MessageMapUpdater {
    fun <T> addOrUpdate(map: LinkedHashMap<String, List<T>>, key: String, newItems: T) = map.addOrUpdate(key, newItems)

    fun putOrUpdate(map: LinkedHashMap<String, List<Eligible>>, key: String, newItems: Eligible) = map.addOrUpdate(key, newItems)

    fun putMessages(map: LinkedHashMap<String, List<Eligible>>, messages: Map<String, List<Eligible>>) =
        messages.forEach { (key, entries) -> entries.forEach { map.addOrUpdate(key, it) } }
}

/**
 * The name of an offer's discounted item: the menu item its "DiscountedItem" entry names, within
 * the selected category when there is one; blank when the menu has none.
 */
class DiscountedItemNamer {
    operator fun invoke(
        offerNotification: OfferNotification,
        variationNames: Set<String>,
        domainItems: List<MenuItem>,
        selectedCategoryId: String?,
    ): String {
        val discountedIds = offerNotification.menuItems.filter { it.offerType == "DiscountedItem" }.map { it.itemId }
        return domainItems.firstOrNull { it.id in discountedIds && (selectedCategoryId == null || selectedCategoryId in it.categoryIds) }?.name.orEmpty()
    }
}

/** A qualifying variation's message for the offer, when only some of its item's variations qualify. */
class ItemSelectorVariationOfferMapper(
    private val getDiscountedItemName: DiscountedItemNamer,
    private val executeForOfferType: OfferTypeExecutor,
) {
    fun execute(
        offerNotificationData: OfferNotificationData,
        offerNotification: OfferNotification,
        variations: List<DomainVariation>,
        domainItems: List<MenuItem>,
    ): Offer2 = executeForOfferType.executeForOfferType(
        offerNotificationData = offerNotificationData,
        freeItem = {
            Offer2.FreeItem(getDiscountedItemName(offerNotification, variations.map { it.name }.toSet(), domainItems, null), offerNotificationData.isExclusiveOffer)
        },
        bogof = { Offer2.Bogof(offerNotificationData.isExclusiveOffer) },
        itemLevelDiscountWithValueOff = { Offer2.DiscountOffer.WithValueOff(it, offerNotificationData.offerId, offerNotificationData.isExclusiveOffer) },
        itemLevelDiscountWithPercentOff = { Offer2.DiscountOffer.WithPercentOff(it, offerNotificationData.offerId, offerNotificationData.isExclusiveOffer) },
        none = { Offer2.NoOffer },
    )
}

/**
 * The messages of an offer's category entries ("Category" target), by category id: each category
 * listing an entry's item gets the offer's result.
 */
class MapOfferMessagesForCategory(private val itemSelectorItemOfferExecutor: ItemSelectorItemOfferExecutor) {
    fun mapMessages(
        offerNotification: OfferNotification,
        categoriesIdsToCategories: Map<String, DomainCategory>,
        itemIdsToItems: Map<String, MenuItem>,
        domainItems: List<MenuItem>,
    ): LinkedHashMap<String, List<Eligible>> {
        val messages = LinkedHashMap<String, List<Eligible>>()
        val entries = offerNotification.menuItems.filter { it.targetType == CATEGORY && it.itemId in itemIdsToItems }
        for (category in categoriesIdsToCategories.values) {
            val entry = entries.firstOrNull { it.itemId in category.itemIds } ?: continue
            messages.addOrUpdate(category.id, itemSelectorItemOfferExecutor.execute(offerNotification.data(entry)))
        }
        return messages
    }
}

/**
 * The messages of an offer's item entries (all but its "Category" ones), by item and variation id:
 * each entry names a variation, and the entries of one item are mapped together.
 */
class MapOfferMessagesForCategoryItem(private val offerMessageMapper: OfferMessageMapper) {
    fun mapMessages(
        offerNotification: OfferNotification,
        variationsToItems: Map<String, MenuItem>,
        domainItems: List<MenuItem>,
    ): LinkedHashMap<String, List<Eligible>> {
        val messages = LinkedHashMap<String, List<Eligible>>()
        offerNotification.menuItems.filter { it.targetType != CATEGORY }.groupBy { variationsToItems[it.id] }.forEach { (item, entries) ->
            item ?: return@forEach
            offerMessageMapper.buildOfferMessages(entries.first(), offerNotification, item, entries, domainItems)
                .forEach { (id, values) -> values.forEach { messages.addOrUpdate(id, it) } }
        }
        return messages
    }
}

private const val CATEGORY = "Category"

private fun OfferNotification.data(entry: OfferMenuItem) =
    OfferNotificationData(entry, offerId, maxRedemptionsPerCustomer, offerType, hasFlag(flags))
