/*
 * Builds the offer messages shown on the menu and their price entries from the current offer
 * notifications. For each notification it maps category messages and then item messages into one
 * shared map keyed by id, merging them through MessageMapUpdater. It then derives category entries
 * from the item results and sub category entries from those, writing each back into the same map.
 * Finally it hands the map to the price processor. The order matters because each later step reads
 * what the earlier steps wrote.
 */
package com.renvalio.menu.viewmodel

import app.basket.Eligible
import app.offers.discount.MapOfferMessagesForCategory
import app.offers.discount.MapOfferMessagesForCategoryItem
import app.offers.discount.MessageMapUpdater
import basket.DomainCategory
import basket.DomainMenu
import basket.ItemAndCategoryOfferMessages
import basket.MenuItem
import pricing.ItemPriceProcessor
import variation.OfferNotifications

class GetItemAndCategoryOfferMessages(
    private val mapOfferMessagesForCategoryItem: MapOfferMessagesForCategoryItem,
    private val mapOfferMessagesForCategory: MapOfferMessagesForCategory,
    private val getCategoriesWithItemOffers: GetCategoriesWithItemOffers,
    private val getCategoriesWitSubCategoriesHavingOffers: GetCategoriesWithSubCategoriesHavingOffers,
    private val processPrices: ItemPriceProcessor,
    private val addOrUpdate: MessageMapUpdater
) {
    fun computeOfferMessages(
        offerNotifications: OfferNotifications,
        domainMenu: DomainMenu,
        domainItems: List<MenuItem>
    ): ItemAndCategoryOfferMessages {

        // Shared accumulator keyed by category or item id; every step below reads or extends it,
        // and it is returned as part of the result.
        val idsToOfferMessages = LinkedHashMap<String, List<Eligible>>()

        // The LinkedHashMap keeps menu order, so the category results of computeItemOffers follow
        // the order of domainMenu.categories.
        val categoriesIdsToCategories =
            LinkedHashMap<String, DomainCategory>()
                .apply { for (cat in domainMenu.categories) put(cat.id, cat) }

        // Maps each variation id to the item that owns it; if two items share a variation id,
        // toMap keeps the later item.
        val variationsToItems = domainItems.flatMap { domainItem -> domainItem.variations.map { it.id to domainItem } }.toMap()

        val itemIdsToItems = domainItems.map { it.id to it }.toMap()

        for (offerNotification in offerNotifications.notifications) {
            // Map category offer messages.
            val categoryIdsToOfferMessages = mapOfferMessagesForCategory.mapMessages(
                offerNotification,
                categoriesIdsToCategories,
                itemIdsToItems,
                domainItems
            )
            // For each notification, category messages are merged before item messages.
            addOrUpdate.putMessages(idsToOfferMessages, categoryIdsToOfferMessages)

            // Map item messages for category items.
            val itemIdsToOfferMessages =
                mapOfferMessagesForCategoryItem.mapMessages(
                    offerNotification,
                    variationsToItems,
                    domainItems
                )
            addOrUpdate.putMessages(idsToOfferMessages, itemIdsToOfferMessages)
        }

        // Compute categories that have items with offers.
        val categoryIdsToEligibility =
            getCategoriesWithItemOffers.computeItemOffers(
                categoriesIdsToCategories,
                idsToOfferMessages
            )
        // Category eligibility is written back before the sub category pass runs, because that
        // pass reads these entries and skips categories already present in the map.
        for ((key, value) in categoryIdsToEligibility) {
            addOrUpdate.putOrUpdate(idsToOfferMessages, key, value)
        }

        // Compute sub categories have category items with offers.
        val subCategoryIdsToEligibility =
            getCategoriesWitSubCategoriesHavingOffers.computeSubCategoryOffers(
                domainMenu,
                idsToOfferMessages
            )
        for ((key, value) in subCategoryIdsToEligibility) {
            addOrUpdate.putOrUpdate(idsToOfferMessages, key, value)
        }

        // Compute the price entries for the collected offer messages.
        val newPriceEntries = processPrices.processPrices(idsToOfferMessages, variationsToItems, itemIdsToItems)

        return ItemAndCategoryOfferMessages(idsToOfferMessages, newPriceEntries)
    }
}
