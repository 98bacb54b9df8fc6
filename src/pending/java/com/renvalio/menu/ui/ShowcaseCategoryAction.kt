/*
 * Adapts the fragment's showcase category navigation to a three-argument function type, so it can
 * be passed wherever such a callback is expected.
 */
package com.renvalio.menu.ui

import com.renvalio.analytics.carousel.SnowplowCarouselTrackingData
import com.renvalio.menu.model.MenuOriginTracking
import com.renvalio.menu.model.MenuShowcaseCategory

class ShowcaseCategoryAction(private val receiver: MenuLandingPageFragment): (MenuShowcaseCategory, MenuOriginTracking, SnowplowCarouselTrackingData) -> Unit {

    fun openShowcaseCategory(
        showcaseCategory: MenuShowcaseCategory,
        originTracking: MenuOriginTracking,
        snowplowCarouselTrackingData: SnowplowCarouselTrackingData
    ) {
        receiver.goToShowcaseCategory(showcaseCategory, originTracking, snowplowCarouselTrackingData)
    }

    /**
     * The arguments pass through in order (category, origin tracking, carousel tracking data) with
     * no checks or changes.
     */
    override fun invoke(p1: MenuShowcaseCategory, p2: MenuOriginTracking, p3: SnowplowCarouselTrackingData) {
        openShowcaseCategory(p1, p2, p3)
    }

}
