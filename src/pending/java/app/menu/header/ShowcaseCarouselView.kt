/*
 * Declares what a showcase carousel view must offer its binder. Setup takes the item binder, image
 * loading, crash logging and scroll-tracking callbacks, and later calls show or hide the carousel
 * with its title and items, or show or hide a see-all button. The binder calls setupShowcaseItems
 * before showCarousel, and the item callbacks here take only the item and its position.
 */
package app.menu.header

import app.basket.MenuItem2
import app.basket.ShowcaseType
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.carousel.EventTracker
import com.renvalio.analytics.carousel.SnowplowCarouselTrackingData
import com.renvalio.analytics.carousel.TrackingLinearLayoutManager
import com.renvalio.media.ImageLoader
import crashlogging.CrashLogger
import iconography.IconographyFormatFactory
import text.LocalizedText

interface ShowcaseCarouselView {
    fun hideSeeAllButton()

    fun setupShowcaseItems(
        crashLogger: CrashLogger,
        showcaseItemBinder: ShowcaseItemBinder,
        imageLoader: ImageLoader,
        eventTracker: EventTracker,
        clickListener: (MenuItem2.ShowcaseItem.MenuShowcaseItem, Int) -> Unit,
        addToBasketListener: (MenuItem2.ShowcaseItem, Int) -> Unit,
        trackDishShowcaseIsVisibleAfterAppBarScroll: (TrackingLinearLayoutManager) -> Unit,
        trackDishShowcaseIsVisibleAfterNestedScrollViewScroll: (TrackingLinearLayoutManager) -> Unit,
        iconographyFormatFactory: IconographyFormatFactory
    )

    fun hideCarousel()

    /**
     * The listener takes no arguments, so the caller captures everything the click needs.
     */
    fun showSeeAll(seeAllClickListener: () -> Unit)

    fun showCarousel(
        title: LocalizedText,
        menuShowcaseItems: List<MenuItem2.ShowcaseItem.MenuShowcaseItem>,
        eventLogger: EventLogger,
        trackSnowplowEvent: (SnowplowCarouselTrackingData) -> Unit,
        menuOriginTracking: ShowcaseType
    )
}
