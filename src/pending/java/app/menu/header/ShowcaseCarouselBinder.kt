/*
 * Connects a showcase list entry to its carousel view. bind maps the entry to a showcase type and
 * does nothing for any entry that is not a ShowcaseContainer. For a container, it hands the view
 * the item binder, the image loader and the tracking helpers, and wraps both item callbacks so
 * they also receive that type. bindCarousel then shows or hides the carousel and adds a see-all
 * action when there are more than ten items.
 */
package app.menu.header

import android.app.Activity
import app.basket.MenuItem2
import app.basket.ShowcaseCarousel
import app.basket.ShowcaseCarouselValidator
import app.basket.ShowcaseCategory
import app.basket.ShowcaseType
import app.feed.items.ListItem
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.carousel.EventTracker
import com.renvalio.analytics.carousel.SnowplowCarouselTrackingData
import com.renvalio.analytics.carousel.TrackingLinearLayoutManager
import com.renvalio.media.ImageLoader
import crashlogging.CrashLogger
import iconography.IconographyFormatFactory
import text.resolve

class ShowcaseCarouselBinder(
    private val showcaseItemBinder: ShowcaseItemBinder,
    private val imageLoader: ImageLoader,
    private val context: Activity,
    private val eventLogger: EventLogger,
    private val eventTracker: EventTracker,
    private val crashLogger: CrashLogger,
    private val iconographyFormatFactory: IconographyFormatFactory
) {

    /**
     * Only ShowcaseContainer maps to a type; the null returned for anything else makes bind skip
     * the view entirely.
     */
    private fun ListItem.toMenuOrigin(): ShowcaseType? =
        when (this) {
            is ListItem.ShowcaseContainer -> ShowcaseType.SHOWCASE
            else -> null
        }

    private fun buildTrackingData(
        menuOriginTracking: ShowcaseType
    ): SnowplowCarouselTrackingData {
        return SnowplowCarouselTrackingData(
            "seemore",
            "dishShowcase",
            "",
            "",
            emptyList()
        )
    }

    fun bind(
        view: ShowcaseCarouselView,
        viewType: ListItem,
        clickListener: (MenuItem2.ShowcaseItem.MenuShowcaseItem, Int, ShowcaseType) -> Unit,
        addToBasketListener: (MenuItem2.ShowcaseItem, Int, ShowcaseType) -> Unit,
        trackDishShowcaseIsVisibleAfterAppBarScroll: (TrackingLinearLayoutManager) -> Unit,
        trackDishShowcaseIsVisibleAfterNestedScrollViewScroll: (TrackingLinearLayoutManager) -> Unit,
        trackSnowplowEvent: (SnowplowCarouselTrackingData) -> Unit,
        seeAllClickListener: (ShowcaseCategory, ShowcaseType, SnowplowCarouselTrackingData) -> Unit
    ) {
        // The two lambdas adapt the view's two-argument callbacks to the three-argument listeners
        // by appending the type, so the view never handles it itself.
        viewType.toMenuOrigin()?.let { menuOriginTracking ->
            view.setupShowcaseItems(
                crashLogger,
                showcaseItemBinder,
                imageLoader,
                eventTracker,
                { showcaseItem, position ->
                    clickListener(showcaseItem, position, menuOriginTracking)
                },
                { showcaseItem, position ->
                    addToBasketListener(showcaseItem, position, menuOriginTracking)
                },
                trackDishShowcaseIsVisibleAfterAppBarScroll,
                trackDishShowcaseIsVisibleAfterNestedScrollViewScroll,
                iconographyFormatFactory
            )

            // This check always passes once toMenuOrigin returned non-null; it provides the smart
            // cast needed to read showcaseCarousel.
            if (viewType is ListItem.ShowcaseContainer) {
                bindCarousel(
                    viewType.showcaseCarousel,
                    view,
                    trackSnowplowEvent,
                    seeAllClickListener,
                    menuOriginTracking
                )
            }
        }
    }

    fun bindCarousel(
        carousel: ShowcaseCarousel,
        view: ShowcaseCarouselView,
        trackSnowplowEvent: (SnowplowCarouselTrackingData) -> Unit,
        seeAllClickListener: (ShowcaseCategory, ShowcaseType, SnowplowCarouselTrackingData) -> Unit,
        menuOriginTracking: ShowcaseType
    ) {
        with(carousel) {
            // Validity decides only whether the carousel is visible; the see-all step below runs
            // either way and uses the same item list.
            if (ShowcaseCarouselValidator.isValid(carousel)) {
                view.showCarousel(title, items, eventLogger, trackSnowplowEvent, menuOriginTracking)
            } else {
                view.hideCarousel()
            }
        }

        // The limit is strict: 10 items hide the button and 11 show it.
        val showSeeAll = carousel.items.count() > 10
        if (showSeeAll) view.showSeeAll {
            // The title is resolved against the activity's resources only when the button is
            // clicked, and the category is built from the full item list.
            val title = carousel.title.resolve(context.resources)
            val category = ShowcaseCategory(title, carousel.items)
            seeAllClickListener.invoke(
                category,
                menuOriginTracking,
                buildTrackingData(menuOriginTracking)
            )
        } else {
            view.hideSeeAllButton()
        }
    }
}
