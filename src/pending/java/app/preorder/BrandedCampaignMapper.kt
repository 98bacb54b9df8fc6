/*
 * Turns a branded campaign and the current basket into the model the campaign view renders, and
 * routes that model's product taps back out as a UI event. buildCampaign copies each campaign
 * product together with its list index and the quantity already in the basket. The dispatchProduct
 * lambda it stores captures displayItems and dispatchUiEvent, so a later tap resolves the product
 * id against the menu items passed in at build time.
 */
package app.preorder

import app.basket.MenuItem2
import app.basket.ShowcaseType
import app.basket.VerticalId
import app.basket.event.AppEvent
import app.basket.event.BrandedProductSelected
import basket.BrandedCampaign
import cart.BasketItem
import io.BrandedCampaignModel
import io.BrandedCampaignProductModel

internal class BrandedCampaignMapper {

    fun buildCampaign(
        brandedCampaign: BrandedCampaign,
        displayItems: List<MenuItem2>,
        basketItems: List<BasketItem>,
        dispatchUiEvent: (AppEvent) -> Unit
    ): BrandedCampaignModel {
        return BrandedCampaignModel(
            products = brandedCampaign.products.mapIndexed { index, product ->
                val basketQuantity = basketItems.firstOrNull {
                    it.productId == product.productId
                }?.quantity ?: 0

                BrandedCampaignProductModel(
                    productId = product.productId,
                    productName = product.productName,
                    productPrice = product.productPrice,
                    discountedPrice = product.discountedPrice,
                    categoryId = product.categoryId,
                    position = index,
                    productQuantity = basketQuantity
                )
            },
            dispatchProduct = { productId, position ->
                dispatchBrandedProduct(displayItems, dispatchUiEvent, productId, position)
            },
            header = brandedCampaign.title,
            subheader = brandedCampaign.subtitle,
            footer = brandedCampaign.footer
        )
    }

    private fun dispatchBrandedProduct(
        displayItems: List<MenuItem2>,
        dispatchUiEvent: (AppEvent) -> Unit,
        productId: String,
        position: Int
    ) {
        // first throws NoSuchElementException when no display item has this id, and the cast
        // throws ClassCastException when the match is not a ShowcaseItem.
        val matchingMenuItem = displayItems.first { it.id == productId } as MenuItem2.ShowcaseItem

        dispatchUiEvent(
            BrandedProductSelected(
                VerticalId.BrandedProduct(
                    matchingMenuItem,
                    position,
                    ShowcaseType.BRANDED_CAMPAIGN
                )
            )
        )
    }
}
