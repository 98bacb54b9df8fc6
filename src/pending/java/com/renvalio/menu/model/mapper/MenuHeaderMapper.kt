package com.renvalio.menu.model.mapper

import basket.DomainMenu
import app.basket.DisplayReviews
import variation.MenuOverride

class MenuHeaderMapper {

    /**
     * Without override data the header shows a rating of 0 and a review count of 0.
     */
    fun mapMenuHeader(menuData: DomainMenu, menuOverrideData: MenuOverride?): DisplayReviews =
        DisplayReviews(
            id = menuData.restaurantId,
            name = menuData.restaurantName,
            rating = menuOverrideData?.ratings?.average ?: 0F,
            reviewCount = menuOverrideData?.ratings?.count ?: 0L
        )
}
