/*
 * Builds the menu header from the menu's restaurant id and name plus the override's rating average
 * and count, falling back to zero ratings when either is absent.
 */
package com.renvalio.menu.model.mapper

import basket.DomainMenu
import app.basket.DisplayReviews
import variation.MenuOverride

class MenuHeaderMapper {

    fun mapMenuHeader(menuData: DomainMenu, menuOverrideData: MenuOverride?): DisplayReviews =
        DisplayReviews(
            restaurantId = menuData.restaurantId,
            restaurantName = menuData.restaurantName,
            ratingAverage = menuOverrideData?.ratings?.average?.toFloat() ?: 0F,
            ratingCount = menuOverrideData?.ratings?.count?.toLong() ?: 0L
        )
}
