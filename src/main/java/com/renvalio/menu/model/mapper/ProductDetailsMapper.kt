/*
 * Assembles a product detail screen as an ordered list of display items from four injected section
 * mappers: header, dietary info, energy sheet and disclaimer.
 */
package com.renvalio.menu.model.mapper

import app.basket.DisplayItem
import app.basket.DisplayItemSelectorItem
import app.basket.DisplayItemSelectorOffers
import productdetails.DietaryInfoMapper
import productdetails.EnergyProductSheetMapper
import productdetails.ProductDetailsDisclaimerMapper
import productdetails.ProductDetailsMapper as ProductDetailsHeaderMapper

class ProductDetailsMapper(
    private val getDisplayProductDetailsHeader: ProductDetailsHeaderMapper,
    private val getDisplayProductDetailsDietaryInfo: DietaryInfoMapper,
    private val getDisplayProductDetailsDisclaimer: ProductDetailsDisclaimerMapper,
    private val getDisplayProductDetailsEnergyProductSheet: EnergyProductSheetMapper
) {
    fun mapProductDetails(
        route: MenuMapperMarker,
        item: DisplayItemSelectorItem,
        displayItemOffers: DisplayItemSelectorOffers
    ): List<DisplayItem> {
        // The list order is the on-screen order: header first, disclaimer last. Any section mapper
        // that returns null is dropped by mapNotNull, so a product without dietary data simply has
        // one fewer item.
        return listOf(
            getDisplayProductDetailsHeader.map(item, displayItemOffers),
            getDisplayProductDetailsDietaryInfo.map(item),
            getDisplayProductDetailsEnergyProductSheet.map(item),
            getDisplayProductDetailsDisclaimer.map()
        ).mapNotNull { it }
    }
}
