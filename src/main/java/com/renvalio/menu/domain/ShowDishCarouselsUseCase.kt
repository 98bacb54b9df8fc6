/*
 * Exposes a carousel store as a flow of display-ready carousels, and lets callers add carousels to
 * that store or merge into it. Each value emitted by the store's observeState flow is passed with
 * the caller's menu, restaurant, service type, basket and offer data to the mapper.
 */
package com.renvalio.menu.domain

import app.basket.ShowcaseCarousel
import app.carousel.CarouselStore
import basket.DomainCarousel
import basket.DomainCategory
import basket.DomainItems
import basket.ItemAndCategoryOfferMessages
import basket.ServiceType2
import cart.Basket
import com.renvalio.menu.model.mapper.DisplayCarouselsMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import variation.MenuOverride

class ShowDishCarouselsUseCase(
    private val dataProvider: CarouselStore,
    private val displayCarouselsMapper: DisplayCarouselsMapper
) {

    data class Params(
        val domainCategories: List<DomainCategory>,
        val domainItems: DomainItems,
        val menuOverride: MenuOverride?,
        val restaurantId: String,
        val serviceType: ServiceType2,
        val basket: Basket?,
        val itemAndCategoryOfferMessages: ItemAndCategoryOfferMessages?,
    )

    /**
     * Params are read once per call, so mapping with a new basket or new offers needs another
     * invoke and a new flow.
     */
    operator fun invoke(
        params: Params
    ): Flow<List<ShowcaseCarousel>> = dataProvider.observeState().map { domainCarousels ->
        displayCarouselsMapper.map(
            domainCarousels = domainCarousels,
            domainItems = params.domainItems,
            domainCategories = params.domainCategories,
            menuOverride = params.menuOverride,
            restaurantId = params.restaurantId,
            serviceType = params.serviceType,
            basket = params.basket,
            itemAndCategoryOfferMessages = params.itemAndCategoryOfferMessages
        )
    }

    fun updateDishItems(
        domainDishItems: List<DomainCarousel>
    ) {
        dataProvider.addCarousels(domainDishItems)
    }

    // Merges into the stored carousel with the same id, or adds it when none exists.
    fun updateCarousel(localCarousel: DomainCarousel) {
        // A false result from the store's update is treated as no match, and only then is the
        // local carousel added.
        val isNotExists =
            !dataProvider.updateCarousel(id = localCarousel.id) { oldCarousel ->
                mergeCarousels(localCarousel, oldCarousel)
            }
        if (isNotExists) {
            dataProvider.addCarousel(localCarousel)
        }
    }

    /**
     * Keeps the stored id and title and puts local dish items ahead of the stored ones, so local
     * [a] and stored [b, c] give [a, b, c].
     */
    private fun mergeCarousels(
        localCarousel: DomainCarousel,
        oldCarousel: DomainCarousel
    ) = DomainCarousel(
        id = oldCarousel.id,
        title = oldCarousel.title,
        dishItems = localCarousel.dishItems + oldCarousel.dishItems
    )
}
