/*
 * Assembles the product-details header for an item, choosing whether price, offer, price per unit,
 * deposit and initial info come from the selected variation or from the item itself. map hands off
 * to buildProductDetails, which always runs VariationsMapper first and uses its list both for the
 * header's variations and for the variation price. Name, description, image, dietary flag,
 * quantity restriction and energy label come from the item in both branches. Item-level pricing
 * goes through PriceMapper and offers through ItemOfferMapper, with VariationOfferMapper tried
 * first in the variation branch.
 */
package productdetails

import app.basket.CaloriesAndServings
import app.basket.DisplayItemSelectorItem
import app.basket.DisplayItemSelectorOffers
import app.basket.DisplayItemSelectorVariation
import app.basket.ItemFlags
import app.basket.DisplayItem.ProductDetailsModels.ProductDetailsHeaderModel
import app.basket.DisplayItem.ProductDetailsModels.VariationModel
import com.renvalio.menu.model.mapper.MenuRowType
import com.renvalio.menu.ui.widget.Labels
import deposit.DepositFormatter
import productinfo.DepositType
import formatter.InitialInfoFormatter
import formatters.PricePerUnitFormatter
import text.LocalizedText
import app.product.InitialProductInformation

class ProductDetailsMapper(
    private val initialInfoFormatterRevamp: InitialInfoFormatter,
    private val pricePerUnitFormatter: PricePerUnitFormatter,
    private val getDisplayProductDetailsImage: DishImageMapper,
    private val productDetailsVariationsMapper: VariationsMapper,
    private val getOfferTextForItem: ItemOfferMapper,
    private val getItemPriceData: PriceMapper,
    private val depositFormatter: DepositFormatter,
    private val getOfferTextForVariation: VariationOfferMapper,
) {

    /**
     * Net volume, net weight, ABV and caffeine are passed to the formatter as this fixed list in
     * both the variation and the item branch.
     */
    private fun formatInitialInfo(
        caloriesAndServings: CaloriesAndServings?,
        initialProductInformation: InitialProductInformation?,
    ): List<LocalizedText> {
        val depositTypes = listOf(
            DepositType.NetVolume,
            DepositType.NetWeight,
            DepositType.Abv,
            DepositType.Caffeine
        )
        return initialInfoFormatterRevamp.format(
            initialProductInformation,
            caloriesAndServings,
            depositTypes
        )
    }

    /**
     * The variation mapper also checks the BOGOF and BOGOHP flags, so when either flag is set the
     * item's own offer message is never reached; the item mapper runs only when the variation has
     * no offer and neither flag is set.
     */
    private fun resolveVariationOffer(
        selectedVariation: DisplayItemSelectorVariation,
        displayItemOffers: DisplayItemSelectorOffers,
        item: DisplayItemSelectorItem,
    ): ProductDetailsHeaderModel.OfferModel? {
        return getOfferTextForVariation.mapVariationOffer(
            selectedVariation.offerMessage,
            displayItemOffers
        ) ?: getOfferTextForItem.mapOffer(item, displayItemOffers)
    }

    private fun buildProductDetails(
        item: DisplayItemSelectorItem,
        displayItemOffers: DisplayItemSelectorOffers,
    ): ProductDetailsHeaderModel {
        // Price, offer, price per unit, deposit and initial info all come from the first selected
        // variation; a displayable one only has to exist.
        val variations = productDetailsVariationsMapper.mapVariations(item)
        val displayableVariation = variations.firstOrNull { it.isDisplayable }
        // The raw variation supplies the offer message, deposit, price per unit and initial info,
        // none of which mapVariations copies into VariationModel.
        val selectedVariation = item.variations.firstOrNull { it.isSelected }

        // The selected variation's details are used unless the selector was opened from the basket
        val shouldShowVariation = displayableVariation != null
            && selectedVariation != null
            && !ItemFlags.isFlagged(item.itemSelectorCaller)

        // In this branch selectedVariation exists and mapVariations keeps each isSelected flag and
        // the order, so the first selected VariationModel exists and matches it.
        return if (shouldShowVariation) {
            // The null check in shouldShowVariation smart-casts selectedVariation to non-null here.
            val price = resolveVariationPrice(variations.first { it.isSelected }, item)
            ProductDetailsHeaderModel(
                itemId = item.itemId,
                name = item.name,
                description = item.description,
                price = price,
                hasDietaryLabels = hasDietaryLabel(item),
                dishImage = getDisplayProductDetailsImage.mapDishImage(item),
                stableId = MenuRowType.ProductDetailsHeader.stableId,
                quantityRestrictionState = item.quantityRestrictionState,
                variations = variations,
                offer = resolveVariationOffer(selectedVariation, displayItemOffers, item),
                pricePerUnit = pricePerUnitFormatter.format(
                    selectedVariation.initialProductInformation?.pricePerUnit
                ),
                deposit = depositFormatter.format(
                    selectedVariation.initialProductInformation?.deposit
                ),
                initialInfo = formatInitialInfo(
                    selectedVariation.caloriesAndServings,
                    selectedVariation.initialProductInformation
                ),
                energyProductSheet = item.displayEnergyLabel
            )
        } else {
            // Used when no variation is displayable, none is selected, or the caller is flagged;
            // everything then comes from the item.
            ProductDetailsHeaderModel(
                itemId = item.itemId,
                name = item.name,
                description = item.description,
                price = getItemPriceData.mapPrice(item),
                hasDietaryLabels = hasDietaryLabel(item),
                dishImage = getDisplayProductDetailsImage.mapDishImage(item),
                stableId = MenuRowType.ProductDetailsHeader.stableId,
                quantityRestrictionState = item.quantityRestrictionState,
                variations = variations,
                offer = getOfferTextForItem.mapOffer(item, displayItemOffers),
                pricePerUnit = pricePerUnitFormatter.format(
                    item.initialProductInformation?.pricePerUnit
                ),
                deposit = depositFormatter.format(item.initialProductInformation?.deposit),
                initialInfo = formatInitialInfo(
                    item.caloriesAndServings,
                    item.initialProductInformation
                ),
                energyProductSheet = item.displayEnergyLabel
            )
        }
    }

    /**
     * True if any label is dietary; e.g. one dietary label among three others gives true, and no
     * labels give false.
     */
    private fun hasDietaryLabel(item: DisplayItemSelectorItem) =
        item.labels.any { it is Labels.LabelType.Dietary }

    /**
     * Takes the variation's own price only when both price and description are set; mapVariations
     * always sets the description, so the fallback runs when the price is null, which here means a
     * base price of 0.0 because the flagged case never reaches this branch.
     */
    private fun resolveVariationPrice(
        selectedVariation: VariationModel,
        item: DisplayItemSelectorItem,
    ): ProductDetailsHeaderModel.PriceModel {
        val variationPrice = selectedVariation.price
        val contentDescription = selectedVariation.contentDescription
        return if (variationPrice != null && contentDescription != null) {
            ProductDetailsHeaderModel.PriceModel(
                price = variationPrice,
                priceBeforeDiscount = selectedVariation.discountedPrice,
                contentDescription = contentDescription,
            )
        } else {
            getItemPriceData.mapPrice(item)
        }
    }

    fun map(
        item: DisplayItemSelectorItem,
        displayItemOffers: DisplayItemSelectorOffers,
    ): ProductDetailsHeaderModel = buildProductDetails(item, displayItemOffers)
}
