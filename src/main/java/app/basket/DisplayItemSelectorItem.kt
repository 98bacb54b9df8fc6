/*
 * Holds, as one immutable value, everything the basket's item selector needs for a single product:
 * basket links, pricing, quantity, variations, labels, images, customizations, notes visibility
 * and consent flags. Being a data class, it is compared by value and changed by copying with new
 * fields rather than mutating. Only a few fields have defaults: zero quantity change, the default
 * caller, no offer, no restriction, and null product info, group summary and energy label.
 */
package app.basket

import basket.ProductCustomizations
import customization.CustomizationCard
import app.product.Image
import app.product.InitialProductInformation
import productinfo.state.ProductInfoState
import storefront.StoreFrontType
import com.renvalio.menu.ui.widget.Labels

/**
 * Fields such as productIdInBasket, basketId, description, priceBeforeDiscount and customerNotes
 * are nullable, so readers must handle their absence, while basketProductIds may hold several ids
 * or none.
 */
data class DisplayItemSelectorItem(
    val id: String,
    val basketProductIds: List<String>,
    val productIdInBasket: String?,
    val type: String,
    val isDeal: Boolean,
    val name: String,
    val description: String?,
    val price: Double,
    val priceBeforeDiscount: Double?,
    val quantity: Int,
    val labels: List<Labels.Label>,
    val variationHasChanged: Boolean,
    val variations: List<DisplayItemSelectorVariation>,
    val hasVariationError: Boolean,
    val hasDishImage: Boolean,
    val hasVariablePrice: Boolean,
    val isComplex: Boolean,
    val restaurantId: String,
    val storeFrontType: StoreFrontType,
    val images: List<Image>,
    val caloriesAndServings: CaloriesAndServings,
    val initialProductInformation: InitialProductInformation?,
    val quantityChange: Int = 0,
    val itemSelectorCaller: ItemSelectorCaller = ItemSelectorCaller.Default,
    val offerMessage: Offer = Offer.None,
    val contentReportUrl: String,
    val isCertifiedPharmacy: Boolean,
    val basketId: String?,
    val quantityRestrictionState: Restriction2 = Restriction2.NotRestricted,
    val hasModifiersOrDealGroups: Boolean,
    val hasProductDetailsEnabled: Boolean,
    val displayProductInfo: ProductInfoState? = null,
    val customerNotes: String?,
    val showCustomerNotes: VisibilityState,
    val productCustomizations: ProductCustomizations?,
    val productCustomizationStatus: CustomizationStatus,
    val productCustomizationsUiModel: List<CustomizationCard>,
    val groupSummary: GroupBasketSummaryUiMapper? = null,
    val requiresConsent: Boolean,
    val displayEnergyLabel: EnergyInfo? = null,
) {
    /** The dish's id, as the selector's mappers read it. */
    val itemId: String get() = id

    /** The restaurant whose menu holds the item, as the product-info lookup reads it. */
    val groupId: String get() = restaurantId

    /** The item's name, as the parent product of its options' info screens. */
    val productName: String get() = name
}
