/*
 * Builds the display override for a menu by combining the override data with the base menu through
 * injected mappers for availability, top tag, service fee and delivery labels. Ratings, delivery
 * adjustment and conversation id are copied straight from the override. The carousel subtitle is
 * built in a private helper so that delivery fees are converted only once.
 */
package com.renvalio.menu.model.mapper

import basket.DomainMenu
import com.renvalio.experiment.fullstack.UnlimitedFreeDeliveryVoucherFeature
import display.CarouselSubtitle
import app.basket.DisplayMenuOverride
import variation.MenuOverride

class MenuMapper(
    private val tagMapper: TagDetailsMapper,
    private val dynamicServiceFeeMapper: ServiceFeeMapper,
    private val tempOfflineMapper: OfflineServiceMapper,
    private val displayDeliveryInfoTextMapper: DeliveryFeeLabelMapper,
    private val unlimitedFreeDeliveryVoucherFeature: UnlimitedFreeDeliveryVoucherFeature
) {

    /**
     * The converted fees are computed once and reused for both the subtitle's fee field and its
     * labels, so the labels always describe the same fees that are shown. The unlimited free
     * delivery feature flag is read on every call and changes how the fees are converted.
     */
    private fun buildMenuContext(menuOverride: MenuOverride, domainMenu: DomainMenu): CarouselSubtitle {
        val deliveryFees =
            menuOverride.deliveryFees.toDeliveryFees(unlimitedFreeDeliveryVoucherFeature.isFeatureEnabled())
        return CarouselSubtitle(
            deliveryFees = deliveryFees,
            serviceType = domainMenu.serviceType,
            labels = displayDeliveryInfoTextMapper.toDisplayLabels(deliveryFees, domainMenu.serviceType)
        )
    }

    fun mapMenu(menuOverride: MenuOverride, domainMenu: DomainMenu): DisplayMenuOverride {
        return DisplayMenuOverride(
            availabilityState = tempOfflineMapper.getOfflineServices(menuOverride),
            rating = menuOverride.ratings.average,
            ratingCount = menuOverride.ratings.count,
            topTagMessage = tagMapper.selectTopTagDetail(domainMenu.tags, menuOverride.tags),
            deliveryTime = menuOverride.deliveryAdjustment,
            carouselSubtitle = buildMenuContext(menuOverride, domainMenu),
            serviceInfo = dynamicServiceFeeMapper.map(menuOverride),
            conversationId = menuOverride.conversationId
        )
    }
}
