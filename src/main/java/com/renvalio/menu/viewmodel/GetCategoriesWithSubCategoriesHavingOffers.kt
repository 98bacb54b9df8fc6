/*
 * Gives a category an OfferNotice when some id listed as one of its sub categories carries an item
 * selector result that is not None. In computeOfferMessages it reads the shared message map after
 * the category messages and the GenericOffer entries from the item pass have been written into it.
 * Those entries can therefore match the sub category ids looked up here.
 */
package com.renvalio.menu.viewmodel

import app.basket.Eligible
import app.basket.ItemSelectorItemOfferResult
import basket.DomainMenu

class GetCategoriesWithSubCategoriesHavingOffers {

    fun computeSubCategoryOffers(
        domainMenu: DomainMenu,
        idsToOfferMessages: LinkedHashMap<String, List<Eligible>>
    ): LinkedHashMap<String, Eligible> {
        // We want to know if the sub category is eligible for offers.
        // If at least one item in the sub category is eligible for offers mark category as eligible.
        val subCatIdsToEligibility = LinkedHashMap<String, Eligible>()
        val nonNoneIdsToOfferMessages = LinkedHashMap<String, List<Eligible>>()

        for ((itemId, elements) in idsToOfferMessages) {

            if (elements.isEmpty()) {
                continue
            }

            for (element in elements) {
                // Only ItemSelectorItemOfferResult values other than ItemSelectorItemNoneResult
                // count here, whereas the item pass looks at ItemOfferResult.
                if (element is ItemSelectorItemOfferResult
                    && element !is ItemSelectorItemOfferResult.ItemSelectorItemNoneResult
                ) {
                    nonNoneIdsToOfferMessages[itemId] = elements
                    break
                }
            }
        }

        for (category in domainMenu.categories) {

            // A category that already has any entry in the map is left alone, so an earlier
            // category message or GenericOffer for it is never replaced by an OfferNotice.
            if (idsToOfferMessages.containsKey(category.id)) {
                continue
            }

            // A category missing from categoryIdToSubCategoryIds gets an empty list and therefore
            // no entry.
            val subCatItemIds = domainMenu.categoryIdToSubCategoryIds[category.id]
                ?: emptyList()

            val subCatItemIdsToOfferMessages = LinkedHashMap<String, List<Eligible>>()
            for ((itemId, eligibility) in nonNoneIdsToOfferMessages) {
                if (subCatItemIds.contains(itemId)) {
                    subCatItemIdsToOfferMessages[itemId] = eligibility
                }
            }

            val allElements = mutableListOf<Eligible>()
            for (value in subCatItemIdsToOfferMessages.values) {
                allElements.addAll(value)
            }

            // For example, sub category entries with results [non-eligible, eligible] give
            // eligibility true and eligible true, so the category gets OfferNotice(true).
            val eligibility = allElements.isNotEmpty()
            val eligible = allElements.any {
                it is ItemSelectorItemOfferResult && it.isEligible
            }

            if (eligibility) {
                subCatIdsToEligibility[category.id] =
                    ItemSelectorItemOfferResult.OfferNotice(eligible)
            }
        }
        return subCatIdsToEligibility
    }
}
