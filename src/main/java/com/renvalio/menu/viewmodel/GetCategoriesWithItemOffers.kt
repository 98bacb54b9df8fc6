/*
 * Marks a category as having offers when at least one of its items carries an item offer result
 * that is not None. Item entries are first narrowed to those with such a result. Each category
 * then collects the results of its own items and receives a GenericOffer entry whose flag tells
 * whether any of those results is eligible.
 */
package com.renvalio.menu.viewmodel

import app.basket.Eligible
import app.basket.ItemOfferResult
import app.basket.ItemSelectorItemOfferResult
import basket.DomainCategory

/**
 * Get the categories that contain items that have offers.
 */
class GetCategoriesWithItemOffers() {

    fun computeItemOffers(
        categoriesIdsToCategories: Map<String, DomainCategory>,
        idsToOfferMessages: LinkedHashMap<String, List<Eligible>>
    ): LinkedHashMap<String, Eligible> {
        // We want to know if the category is eligible for offers.
        // If at least one item in the category is eligible for offers mark category as eligible.
        val categoryIdsToEligibility = LinkedHashMap<String, Eligible>()
        // An item is kept only if one of its results is an ItemOfferResult other than
        // ItemOfferNoneResult, and then its whole list is kept, None entries included.
        val nonNoneIdsToOfferMessages = LinkedHashMap<String, List<Eligible>>()

        for ((itemId, elements) in idsToOfferMessages) {

            if (elements.isEmpty()) {
                continue
            }

            for (element in elements) {
                if (element is ItemOfferResult && element !is ItemOfferResult.ItemOfferNoneResult
                ) {
                    nonNoneIdsToOfferMessages[itemId] = elements
                    break
                }
            }
        }

        for (category in categoriesIdsToCategories.values) {

            val itemIdsToOfferMessages = LinkedHashMap<String, List<Eligible>>()
            for ((itemId, eligibility) in nonNoneIdsToOfferMessages) {
                // Membership is checked against category.itemIds, so results keyed by ids that no
                // category lists are never counted.
                if (category.itemIds.contains(itemId)) {
                    itemIdsToOfferMessages[itemId] = eligibility
                }
            }

            val allElements = mutableListOf<Eligible>()
            for (value in itemIdsToOfferMessages.values) {
                allElements.addAll(value)
            }

            // A category with no matching items gets no entry at all rather than a false one. For
            // example, items whose only results are non-eligible ItemOfferResult values yield
            // GenericOffer(false).
            val eligibility = allElements.isNotEmpty()
            val eligible = allElements.any {
                it is ItemOfferResult && it.isEligible
            }

            if (eligibility) {
                categoryIdsToEligibility[category.id] =
                    ItemSelectorItemOfferResult.GenericOffer(eligible)
            }
        }

        return categoryIdsToEligibility
    }
}
