/*
 * Pairs each recommendation with the domain item of the same id to build CrossSellItems. It drops
 * a recommendation with no match or whose domain item is self-excluded, and keeps the order of the
 * rest. Each remaining item gets an image, a display name, an alcohol flag and detail visibility.
 * A final pass then makes showCalories the same across the whole list, so each per-item value only
 * feeds that pass.
 */
package app.basket.mapper

import app.basket.CaloriesAndServings
import basket.CrossSellImageInfo
import basket.CrossSellItem
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import com.renvalio.menu.model.mapper.IsItemSelfExcluded
import app.brand.DishImageAspectRatioConfiguration
import app.featureflags.CheckoutFeatureKey
import variation.AvailabilityStatus
import variation.Image
import variation.VariationRecommendation
import variation.VariationType

class CrossSellItemMapper(
    private val featureFlagManager: FeatureFlagManager,
    private val isItemSelfExcluded: IsItemSelfExcluded,
    private val dishImageAspectRatioConfiguration: DishImageAspectRatioConfiguration,
) {

    suspend fun mapCrossSellItems(
        conversationId: String,
        recommendations: List<VariationRecommendation>,
        mapperDomainItems: Map<String, MapperDomain.DomainItem>,
    ): List<CrossSellItem> =
        withImagePriority(
            recommendations.mapNotNull {
                // A missing id and an excluded item both become null here, which mapNotNull then
                // removes.
                val item = mapperDomainItems[it.id]?.guardAlcoholicItem()
                if (item != null) {
                    it.toCrossSellItem(conversationId, item)
                } else {
                    null
                }
            },
        )

    /**
     * Returns null when the injected exclusion check holds for this item.
     */
    private suspend fun MapperDomain.DomainItem.guardAlcoholicItem() =
        this.takeIf { !isItemSelfExcluded(it) }

    /**
     * isOfferEligible copies isSelected. isFlagged holds when any tag equals "alcohol" regardless
     * of case, so "Alcohol" counts.
     */
    private fun VariationRecommendation.toCrossSellItem(
        conversationId: String,
        domainItem: MapperDomain.DomainItem,
    ) =
        CrossSellItem(
            conversationId = conversationId,
            itemId = id,
            imageData = domainItem.images.toImageData(this),
            basketItemName = domainItem.buildItemName(this),
            displayPrice = price,
            recommendationName = name,
            recommendationType = type,
            isOfferEligible = isSelected,
            productId = domainItem.productId,
            canAddToBasket = domainItem.isDisplayable,
            showCalories = domainItem.hasDisplayableDetails(),
            basketItem = domainItem.toBasketItem(),
            initialProductInformation = domainItem.initialProductInformation,
            isDisabled = isDisabled,
            isFlagged = domainItem.tags.map { it.lowercase() }.contains("alcohol"),
        )

    private fun MapperDomain.DomainItem.buildItemName(recommendation: VariationRecommendation) =
        when {
            // For example, name "Latte" with variationName "Large" and type VARIATION gives "Latte
            // - Large". Any other type, or an empty variation name, gives "Latte".
            recommendation.type == VariationType.VARIATION && variationName.isNotEmpty() -> "$name - $variationName"
            else -> name
        }

    /**
     * Takes the first image whose provider matches exactly, and falls back to the recommendation's
     * own image.
     */
    private fun List<Image>.toImageData(recommendation: VariationRecommendation) =
        CrossSellImageInfo(
            url = firstOrNull { it.provider == "Cloudinaryv2" }?.url
                ?: recommendation.image,
            rounded = dishImageAspectRatioConfiguration.get(),
        )

    // As soon as one item shows its details, every item shows them.
    private fun withImagePriority(items: List<CrossSellItem>): List<CrossSellItem> {
        // An empty list stays empty.
        val priority = items.any { it.showCalories }
        return items.map {
            it.copy(showCalories = priority)
        }
    }

    /**
     * True if any detail kind has data and its flag is on. For example, blank calories but set
     * servings with the servings flag enabled gives true.
     */
    private fun MapperDomain.DomainItem.hasDisplayableDetails() =
        (calories.isNotBlank() && featureFlagManager.isEnabled(CheckoutFeatureKey.MENU_DISPLAY_CALORIES)) ||
            (servings.isNotBlank() && featureFlagManager.isEnabled(CheckoutFeatureKey.MENU_DISPLAY_SERVINGS)) ||
            (initialProductInformation?.deposit != null &&
                featureFlagManager.isEnabled(CheckoutFeatureKey.MENU_DISPLAY_DEPOSIT))

    /**
     * Both unnamed boolean arguments are passed as false, and availability is always NONE.
     */
    private fun MapperDomain.DomainItem.toBasketItem() =
        CaloriesAndServings(
            calories = this.calories,
            servings = this.servings,
            false,
            false,
            availabilityStatus = AvailabilityStatus.NONE,
        )
}
