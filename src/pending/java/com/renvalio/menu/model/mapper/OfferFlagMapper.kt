/*
 * Derives per-item flags from offer notifications, keeping only items that target a category, have
 * the DiscountedItem offer type and appear under the BOGOF_MIX_MATCH title. Ids with a 100 percent
 * discount set the first flag and those with 50 percent set the second. An id found in both sets
 * gets both flags, and a null list yields an empty map.
 */
package com.renvalio.menu.model.mapper

import com.renvalio.menu.network.model.OfferNotification
import promotion.PromotionType

class OfferFlagMapper {

    companion object {
        private val bogofMixMatchTitle = PromotionType.BOGOF_MIX_MATCH.title
    }

    fun buildOfferFlags(offerNotifications: List<OfferNotification>?): Map<String, BogofBogohpFlags> {
        val bogofIds = collectOfferIds(offerNotifications, 100)
        val bogohpIds = collectOfferIds(offerNotifications, 50)
        return mergeOfferFlags(bogofIds, bogohpIds)
    }

    private fun collectOfferIds(offerNotifications: List<OfferNotification>?, percentage: Int) =
        (offerNotifications ?: emptyList()).flatMap { notification ->
            notification.menuItems.filter { item ->
                notification.title == bogofMixMatchTitle && item.targetType == "Category"
                    && item.offerType == "DiscountedItem"
                    && item.discount?.percentage == percentage
            }.map { it.itemId }
        }.toSet()

    private fun mergeOfferFlags(bogofIds: Set<String>, bogohpIds: Set<String>) =
        (bogofIds + bogohpIds).associateWith { itemId ->
            BogofBogohpFlags(bogofIds.contains(itemId), bogohpIds.contains(itemId))
        }
}
