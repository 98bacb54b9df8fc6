/*
 * Converts domain carousels into display carousels, one per input and in input order. Each
 * carousel's dish items are mapped by DisplayDishItemsMapper against the shared menu, basket and
 * offer context.
 */
package com.renvalio.menu.model.mapper

import app.basket.ShowcaseCarousel as DisplayCarousel
import basket.DomainCarousel
import basket.DomainCategory
import basket.DomainItems
import basket.ItemAndCategoryOfferMessages
import basket.ServiceType2
import basketmodel.Basket
import variation.MenuOverride

class DisplayCarouselsMapper(
    private val displayDishItemsMapper: DisplayDishItemsMapper
) {
    suspend fun map(
        domainCarousels: List<DomainCarousel>,
        domainItems: DomainItems,
        domainCategories: List<DomainCategory>,
        menuOverride: MenuOverride?,
        restaurantId: String,
        serviceType: ServiceType2,
        basket: Basket?,
        itemAndCategoryOfferMessages: ItemAndCategoryOfferMessages?,
    ):

            List<DisplayCarousel> {
        val displayCarousels = mutableListOf<DisplayCarousel>()
        // Every carousel gets the same domainItems, categories, override, restaurant, service
        // type, basket and offer messages; only dishItems differ. An empty input list yields an
        // empty list.
        for (domainCarousel in domainCarousels) {
            val carousel = DisplayCarousel(
                title = domainCarousel.title,
                id = domainCarousel.id,
                items = displayDishItemsMapper.map(
                    domainCarousel.dishItems,
                    domainItems,
                    domainCategories,
                    menuOverride,
                    restaurantId,
                    serviceType,
                    basket,
                    itemAndCategoryOfferMessages
                ),
            )
            // Carousels are kept even when their mapped items come back empty.
            displayCarousels.add(carousel)
        }
        return displayCarousels
    }
}
