/*
 * Builds the Offer shown for an item selector, where an offer may cover only some variations of a
 * menu item. execute passes five lazy builders to OfferTypeExecutor.executeForOfferType and
 * returns its Offer. Unlike the other executors, these builders read the exclusive flag by calling
 * hasFlag on offerNotification.flags rather than using the copy in OfferNotificationData. Each
 * non-none result also carries onlyAFewVariationsAreQualified. Only the free item builder uses the
 * variations, domain items and selected category, which it hands to the injected
 * DiscountedItemNamer to name the free item.
 */
package app.offers.discount

import app.basket.Offer
import basket.DomainVariation
import basket.MenuItem2
import com.renvalio.menu.network.model.OfferNotification
import flags.hasFlag

class ItemSelectorVariationOfferExecutor(
    private val getDiscountedItemName: DiscountedItemNamer,
    private val executeForOfferType: OfferTypeExecutor
) {

    /**
     * onlyAFewVariationsAreQualified defaults to false and selectedCategoryId defaults to null. A
     * caller that omits them therefore gets offers marked as covering every variation, and a name
     * lookup with no category. variations and domainItems have no defaults and are still required,
     * even though only freeItem reads them.
     */
    fun execute(
        offerNotificationData: OfferNotificationData,
        offerNotification: OfferNotification,
        onlyAFewVariationsAreQualified: Boolean = false,
        variations: List<DomainVariation>,
        domainItems: List<MenuItem2>,
        selectedCategoryId: String? = null,
        freeItem: () -> Offer.FreeItem = {
            freeItemData(
                offerNotificationData = offerNotificationData,
                offerNotification = offerNotification,
                variations = variations,
                domainItems = domainItems,
                selectedCategoryId = selectedCategoryId,
                onlyAFewVariationsAreQualified = onlyAFewVariationsAreQualified
            )
        },
        bogof: () -> Offer.Bogof = {
            bogofData(
                offerNotificationData = offerNotificationData,
                onlyAFewVariationsAreQualified = onlyAFewVariationsAreQualified,
                offerNotification = offerNotification
            )
        },
        itemLevelDiscountWithValueOff: (Int) -> Offer.DiscountOffer.WithValueOff = {
            itemLevelValueOffData(
                offerNotificationData = offerNotificationData,
                offerNotification = offerNotification,
                onlyAFewVariationsAreQualified = onlyAFewVariationsAreQualified,
                discountAmount = it
            )
        },
        itemLevelDiscountWithPercentOff: (Int) -> Offer.DiscountOffer.WithPercentOff = {
            itemLevelPercentOffData(
                offerNotificationData = offerNotificationData,
                offerNotification = offerNotification,
                onlyAFewVariationsAreQualified = onlyAFewVariationsAreQualified,
                discountPercentage = it
            )
        },
        none: () -> Offer.None = {
            noneData()
        }
    ): Offer = executeForOfferType.executeForOfferType(
        offerNotificationData = offerNotificationData,
        freeItem = freeItem,
        bogof = bogof,
        itemLevelDiscountWithValueOff = itemLevelDiscountWithValueOff,
        itemLevelDiscountWithPercentOff = itemLevelDiscountWithPercentOff,
        none = none
    )

    private fun freeItemData(
        offerNotificationData: OfferNotificationData,
        offerNotification: OfferNotification,
        variations: List<DomainVariation>,
        domainItems: List<MenuItem2>,
        selectedCategoryId: String?,
        onlyAFewVariationsAreQualified: Boolean
    ): Offer.FreeItem {

        val maxRedemptionsPerCustomer = offerNotificationData.maxRedemptionsPerCustomer
        // Collapsing the names into a Set drops duplicates. For example, variations named Small,
        // Large and Small give the namer a set of two names.
        val variationNames = variations.map { it.name }.toSet()

        // The namer is called like a function with the notification, the variation names, all
        // domain items and the optional category id. The name it returns is the one field of the
        // free item result not copied from the notification or its data.
        val discountedItemName = getDiscountedItemName(
            offerNotification = offerNotification,
            variationNames = variationNames,
            domainItems = domainItems,
            selectedCategoryId = selectedCategoryId
        )

        // When OfferMessageMapper builds the data, its isExclusiveOffer comes from the same
        // hasFlag call on the same flags, so both sources agree on that path.
        val isExclusiveOffer = hasFlag(offerNotification.flags)

        return Offer.FreeItem(
            discountedItemName = discountedItemName,
            maxRedemptions = maxRedemptionsPerCustomer,
            onlyAFewVariationsAreQualified = onlyAFewVariationsAreQualified,
            isExclusiveOffer = isExclusiveOffer
        )
    }

    private fun bogofData(
        offerNotificationData: OfferNotificationData,
        onlyAFewVariationsAreQualified: Boolean,
        offerNotification: OfferNotification
    ): Offer.Bogof {
        // Bogof needs neither variations nor a name, only the redemption limit, the qualification
        // flag and the exclusive flag.
        return Offer.Bogof(
            maxRedemptions = offerNotificationData.maxRedemptionsPerCustomer,
            onlyAFewVariationsAreQualified = onlyAFewVariationsAreQualified,
            isExclusiveOffer = hasFlag(offerNotification.flags)
        )
    }

    private fun itemLevelValueOffData(
        offerNotificationData: OfferNotificationData,
        offerNotification: OfferNotification,
        onlyAFewVariationsAreQualified: Boolean,
        discountAmount: Int
    ): Offer.DiscountOffer.WithValueOff {

        val offerId = offerNotificationData.offerId
        val isExclusiveOffer = hasFlag(offerNotification.flags)

        // discountAmount is the executor's Int, stored unchanged. Discount offers built here carry
        // no maxRedemptions value.
        return Offer.DiscountOffer.WithValueOff(
            discountAmount = discountAmount,
            offerId = offerId,
            onlyAFewVariationsAreQualified = onlyAFewVariationsAreQualified,
            isExclusiveOffer = isExclusiveOffer
        )
    }

    private fun itemLevelPercentOffData(
        offerNotificationData: OfferNotificationData,
        offerNotification: OfferNotification,
        onlyAFewVariationsAreQualified: Boolean,
        discountPercentage: Int
    ): Offer.DiscountOffer.WithPercentOff {

        val offerId = offerNotificationData.offerId
        val isExclusiveOffer = hasFlag(offerNotification.flags)

        return Offer.DiscountOffer.WithPercentOff(
            discountPercentage = discountPercentage,
            offerId = offerId,
            onlyAFewVariationsAreQualified = onlyAFewVariationsAreQualified,
            isExclusiveOffer = isExclusiveOffer
        )
    }

    /**
     * None is an object, so every none result is the same instance.
     */
    private fun noneData() = Offer.None
}
