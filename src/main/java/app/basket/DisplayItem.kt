package app.basket

import customization.CustomizationCard
import app.product.Image
import app.product.InitialProductInformation
import productinfo.state.ProductInfoState
import com.renvalio.menu.ui.widget.Labels
import text.LocalizedText

/**
 * One row of the item selector's list, built by `ProductDisplayItemMapper` from the shown
 * [DisplayItemSelectorItem]: the item's header, the variation and deal group headers, the
 * variations, modifier groups and modifiers, deal variations, free-item headers, notes,
 * customizations, the product details sections and the missing-option reminder. [id] is the row's
 * identity for the list's diff: the dish, variation or modifier id, or a fixed row id.
 */
sealed class DisplayItem {
    abstract val id: Any

    /** The reminder row at the end of an item whose required options are not all chosen. */
    data class MissingItemReminderItem(override val id: Long) : DisplayItem()

    /** The item's own header: name, description, price and offer. */
    data class ItemHeaderItem(
        override val id: String,
        val offer: DisplayItemSelectorOffers,
        val title: String,
        val description: String?,
        val labels: List<Labels.Label>,
        val price: Double,
        val priceBeforeDiscount: Double?,
        val isStartingPrice: Boolean,
        val hasMultipleVariations: Boolean,
        val restaurantId: String,
        val images: List<Image>,
        val isComplex: Boolean,
        val caloriesAndServings: CaloriesAndServings,
        val initialProductInformation: InitialProductInformation?,
        val offerMessage: Offer,
        val showCustomerNotes: Boolean,
        val groupSummary: String?,
        val showProductCustomization: Boolean,
        val stableId: Long,
    ) : DisplayItem() {
        val itemId: String get() = id
        val name: String get() = title
    }

    /** The header of a modifier group: how many choices it takes and how many are made. */
    data class ModifierGroupItem(
        override val id: String,
        val surtitle: String,
        val name: String,
        val price: Double,
        val minChoices: Int,
        val maxChoices: Int,
        val currentChoices: Int,
        val isRequirementMet: Boolean,
        val isAutoSelect: Boolean,
        val hasError: Boolean,
        val caloriesAndServings: CaloriesAndServings,
        val initialProductInformation: InitialProductInformation?,
        val stableId: Long,
    ) : DisplayItem()

    /** One option of a modifier group ([groupId]), in a deal group when [dealGroupId] is set. */
    data class ModifierItem(
        override val id: String,
        val groupId: String,
        val dealGroupId: String?,
        val name: String,
        val additionalPrice: Double,
        val minChoices: Int,
        val maxChoices: Int,
        val quantity: Int,
        val hasOnlyOptionalGroups: Boolean,
        val hasAutoselectedGroups: Boolean,
        val singleRequiredModifier: Boolean,
        val isOfflineModifier: Boolean,
        val isGroupFull: Boolean,
        val isSingleSelectionGroup: Boolean,
        val isLastInGroup: Boolean,
        val caloriesAndServings: CaloriesAndServings,
        val initialProductInformation: InitialProductInformation?,
        val stableId: Long,
    ) : DisplayItem() {
        val itemId: String get() = id
        val isSelected: Boolean get() = quantity > 0
        val maxQuantity: Int get() = maxChoices
        val isOffline: Boolean get() = isOfflineModifier
        val isAutoSelected: Boolean get() = hasAutoselectedGroups

        /** The option's group is chosen for the customer (auto-selected) and can't be changed. */
        val isGroupRequired: Boolean get() = hasAutoselectedGroups

        /** The option's group asks for at least one choice. */
        val isRequired: Boolean get() = !hasOnlyOptionalGroups
    }

    /** The header of the variations, or of a deal group: the choices it takes and has. */
    data class VariationSelectionItem(
        val title: String,
        val basePrice: Double,
        val minChoices: Int,
        val selectedQuantity: Int,
        val isRequirementMet: Boolean,
        val isWaitingForRequirements: Boolean,
        val hasError: Boolean,
        val shouldUseDiscountedFreePrices: Boolean,
        override val id: Long,
    ) : DisplayItem()

    /** One variation (size) of the item; choosing it selects that variation. */
    data class VariationItem(
        override val id: String,
        val name: String,
        val price: Double,
        val isSelected: Boolean,
        val isOfflineModifier: Boolean,
        val isLastInVariation: Boolean,
        val caloriesAndServings: CaloriesAndServings,
        val initialProductInformation: InitialProductInformation?,
        val shouldUseDiscountedFreePrices: Boolean,
        val description: Offer2,
        val stableId: Long,
        val priceBeforeDiscount: Double?,
    ) : DisplayItem() {
        val itemId: String get() = id
        val selectedVariationId: String get() = id
        val isOffline: Boolean get() = isOfflineModifier
    }

    /** One dish of a deal group ([dealGroupId]) with the units chosen of it. */
    data class DealVariationItem(
        override val id: String,
        val name: String,
        val surtitle: String,
        val subtitle: String,
        val additionalPrice: Double,
        val minChoices: Int,
        val maxChoices: Int,
        val currentChoices: Int,
        val isGroupOpen: Boolean,
        val isAvailable: Boolean,
        val isSingleSelectionGroup: Boolean,
        val isGroupFull: Boolean,
        val isLastItem: Boolean,
        val caloriesAndServings: CaloriesAndServings,
        val initialProductInformation: InitialProductInformation?,
        val restaurantId: String,
        val images: List<Image>,
        val labels: List<Labels.Label>,
        val isSelectable: Boolean,
        val stableId: Long,
        val dealGroupId: String = "",
        val isAutoSelected: Boolean = false,
    ) : DisplayItem() {
        val itemId: String get() = id
        val dealVariationId: String get() = id
        val quantity: Int get() = currentChoices
        val maxQuantity: Int get() = maxChoices
        val isSelected: Boolean get() = currentChoices > 0
        val isOffline: Boolean get() = !isAvailable
    }

    /** The title of a free-item offer's selector. */
    data class FreeItemHeaderItem(val title: String, val description: String, override val id: Long) : DisplayItem() {
        val subtitle: String get() = description
    }

    /** The one free item of an offer that gives a single item. */
    data class SingleFreeItemHeaderItem(
        val title: String,
        val price: Double,
        val restaurantId: String,
        val quantity: Int,
        override val id: String,
        val description: String?,
        val stableId: Long,
    ) : DisplayItem()

    /** The item's note for the restaurant. */
    data class CustomerNotesItem(
        val productId: String,
        val offerId: String,
        val enabled: Boolean,
        val savedCustomerNotes: String?,
        override val id: Long,
    ) : DisplayItem()

    /** The customer's saved customizations of the item. */
    data class CustomizationsItem(val customizations: List<CustomizationCard>, override val id: Long) : DisplayItem()

    /** The sections of the product details page. */
    sealed class ProductDetailsItem : DisplayItem()

    sealed class ProductDetailsModels : ProductDetailsItem() {
        /** A variation on the product details page; [tag] is the variation's id. */
        data class VariationModel(
            val isSelected: Boolean,
            val isVariationPricingEnabled: Boolean,
            val tag: String,
            val isDisplayable: Boolean,
            val name: String,
            val price: LocalizedText?,
            val discountedPrice: LocalizedText?,
            val contentDescription: LocalizedText?,
            val displayPricePerItem: LocalizedText?,
            val stableId: Int,
        ) : ProductDetailsModels() {
            override val id: Any get() = tag
            val variationId: String get() = tag
            val isAvailable: Boolean get() = isVariationPricingEnabled
        }

        /** The item's dietary labels with its loaded allergens and ingredients. */
        data class DietaryInfoModel(
            val labels: List<Labels.Label>,
            val displayProductInfo: ProductInfoState?,
            val stableId: Long,
        ) : ProductDetailsModels() {
            override val id: Any get() = stableId
        }

        /** The energy label of [itemId] on the product details page; [labelUrl] opens its product sheet. */
        data class EnergyProductSheetModel(val itemId: String, val labelUrl: String, val stableId: Long) : ProductDetailsModels() {
            override val id: Any get() = stableId
        }

        /** The disclaimer under the product details. */
        data class DisclaimerModel(val text: LocalizedText, val stableId: Long) : ProductDetailsModels() {
            override val id: Any get() = stableId
        }

        /**
         * The head of the product details: name, description, image, price and offer, price per
         * unit, deposit, initial info, the variations to choose from and the energy label.
         */
        data class ProductDetailsHeaderModel(
            val itemId: String,
            val name: String,
            val description: String?,
            val price: PriceModel,
            val hasDietaryLabels: Boolean,
            val dishImage: DishImageModel?,
            val stableId: Long,
            val quantityRestrictionState: Restriction2,
            val variations: List<VariationModel>,
            val offer: OfferModel?,
            val pricePerUnit: LocalizedText?,
            val deposit: LocalizedText?,
            val initialInfo: List<LocalizedText>,
            val energyProductSheet: EnergyInfo?,
            val image: HeaderImage? = dishImage?.let { HeaderImage(it.url, isSquare = it.imageEnabled) },
        ) : ProductDetailsModels() {
            override val id: Any get() = stableId

            /** The line under the name: the price per unit. */
            val labels: List<LocalizedText> get() = listOfNotNull(pricePerUnit)

            /** The initial product info (energy, servings), when there is any. */
            val subtitle: List<LocalizedText>? get() = initialInfo.takeIf { it.isNotEmpty() }

            /** The deposit, a link to its explanation. */
            val infoText: LocalizedText? get() = deposit

            val energyLabel: EnergyInfo? get() = energyProductSheet
            val energyInfo: EnergyInfo? get() = energyProductSheet

            /** The energy label is logged under the item it belongs to. */
            val energyLabelTitle: String get() = itemId

            val quantityRestriction: Restriction2 get() = quantityRestrictionState
            val hasRestrictionIcon: Boolean get() = quantityRestrictionState is Restriction2.Restricted

            /** The header's picture; a square one is asked for at high resolution. */
            data class HeaderImage(val url: String, val isSquare: Boolean)

            /** The item's price; [priceBeforeDiscount] is set when an offer lowers it. */
            data class PriceModel(
                val price: LocalizedText,
                val priceBeforeDiscount: LocalizedText?,
                val contentDescription: LocalizedText,
            )

            /** The offer's text shown over the price. */
            data class OfferModel(
                val offerText: LocalizedText,
                val contentDescription: LocalizedText,
                val isExclusiveOffer: Boolean,
            )

            /** The dish's image; [imageEnabled] asks for the high-resolution form. */
            data class DishImageModel(val url: String, val imageEnabled: Boolean)
        }

    }

    /** Whether the deal variations' rows show their dish images. */
    data class DealVariationImageVisibleItem(val hasImages: Boolean)
}
