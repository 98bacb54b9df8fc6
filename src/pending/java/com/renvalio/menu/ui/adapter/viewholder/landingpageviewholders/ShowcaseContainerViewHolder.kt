/*
 * Holds a horizontal dish showcase carousel with a title and a see-all icon, and implements
 * ShowcaseCarouselView so that a ShowcaseCarouselBinder drives it. bind hands the carousel and its
 * callbacks to the binder, passing this holder as the view. The binder then calls back into the
 * holder to set up items, to show or hide the list and to show or hide the see-all icon.
 * setupShowcaseItems must run before showCarousel. It installs the MenuShowcaseAdapter that
 * showCarousel casts to, and it fills the lateinit tracking layout manager that showCarousel
 * writes params to.
 */
package com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders

import analytics.createShowcaseCarouselParams
import analytics.dishShowcaseCarouselLoad
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.carousel.CarouselTracker
import com.renvalio.analytics.carousel.EventTracker
import com.renvalio.analytics.carousel.SnowplowCarouselTrackingData
import com.renvalio.analytics.carousel.TrackingLinearLayoutManager
import com.renvalio.analytics.carousel.setTrackingLayoutManagerForCarouselFirstVisible
import com.renvalio.media.ImageLoader
import com.renvalio.menu.ui.adapter.MenuShowcaseAdapter
import display.MenuEntry.Product
import display.MenuEntry.Product.MenuShowcaseItem
import app.basket.ShowcaseCarousel
import app.basket.ShowcaseCategory
import app.basket.ShowcaseType
import iconography.IconographyFormatFactory
import logging.CrashLogger
import resources.MenuResources
import resources.R
import app.menu.header.ShowcaseCarouselBinder
import app.menu.header.ShowcaseCarouselView
import app.menu.header.ShowcaseItemBinder
import text.LocalizedText
import text.resolve

data class ShowcaseContainerViewHolder(
    private val view: View,
    private val showcaseContainerBinder: ShowcaseCarouselBinder,
) : LandingPageViewHolder(view), ShowcaseCarouselView {

    private val highlightsTitle: TextView = view.findViewById(R.id.highlightsContainerTitle)
    private val seeAllIcon: ImageView = view.findViewById(R.id.highlightsSeeAll)
    /**
     * itemView is the same view passed to the base holder, so all three lookups search one layout.
     */
    private val dishRecyclerView: RecyclerView = itemView.findViewById(R.id.dishRecyclerView)

    /**
     * One decoration instance is kept so that setupShowcaseItems can remove and re-add the same
     * object; the !! throws at construction if the divider drawable resolves to null.
     */
    private val dividerDecoration = DividerItemDecoration(
        view.context,
        LinearLayoutManager.HORIZONTAL
    ).apply {
        setDrawable(ContextCompat.getDrawable(view.context, MenuResources.dish_showcase_divider)!!)
    }

    override fun hideSeeAllButton() {
        seeAllIcon.visibility = View.GONE
    }

    fun bind(
        carousel: ShowcaseCarousel,
        trackSnowplowEvent: (SnowplowCarouselTrackingData) -> Unit,
        seeAllListener: (ShowcaseCategory, ShowcaseType, SnowplowCarouselTrackingData) -> Unit,
        menuOriginTracking: ShowcaseType
    ) {
        // The binder chooses which ShowcaseCarouselView methods to call on this holder, so what is
        // visible after bind depends on its logic.
        showcaseContainerBinder.bindCarousel(
            carousel = carousel,
            carouselView = this,
            trackSnowplowEvent = trackSnowplowEvent,
            seeAllListener = seeAllListener,
            menuOriginTracking = menuOriginTracking
        )
    }

    override fun hideCarousel() {
        dishRecyclerView.visibility = View.GONE
    }

    override fun showSeeAll(seeAllClickListener: () -> Unit) {
        seeAllIcon.visibility = View.VISIBLE
        // Each call replaces the earlier click listener, so only the latest callback runs.
        seeAllIcon.setOnClickListener {
            onSeeAllClicked(seeAllClickListener, it)
        }
    }

    private fun onSeeAllClicked(seeAllClickListener: () -> Unit, view: View) {
        // The clicked view is not used; only the callback runs.
        seeAllClickListener.invoke()
    }

    override fun showCarousel(
        title: LocalizedText,
        menuShowcaseItems: List<MenuShowcaseItem>,
        eventLogger: EventLogger,
        trackSnowplowEvent: (SnowplowCarouselTrackingData) -> Unit,
        menuOriginTracking: ShowcaseType
    ) {

        // This check runs before the list is set to VISIBLE below, so the load event is logged
        // when the list goes from not visible to shown, and not again when items are resubmitted
        // while it stays visible.
        if (dishRecyclerView.visibility != View.VISIBLE) {
            eventLogger.logEvent(menuShowcaseItems.dishShowcaseCarouselLoad())
        }
        // The resolved title also becomes the content description, so accessibility services read
        // the same text.
        val showcaseTitle = title.resolve(view.context.resources)
        highlightsTitle.text = showcaseTitle
        highlightsTitle.contentDescription = showcaseTitle
        dishRecyclerView.visibility = View.VISIBLE
        // The cast throws if setupShowcaseItems has not yet set a MenuShowcaseAdapter on the list.
        val adapter = dishRecyclerView.adapter as MenuShowcaseAdapter
        adapter.submitItems(menuShowcaseItems)

        // Tracking params are rebuilt from the current items, with the DISH_SHOWCASE label, on
        // every show.
        val params =
            menuShowcaseItems.createShowcaseCarouselParams(
                trackSnowplowEvent,
                DISH_SHOWCASE
            )
        // If setupShowcaseItems has not run, reading this lateinit field throws
        // UninitializedPropertyAccessException.
        menuShowcaseTrackingLayoutManager.setTrackingParams(params)
    }

    /**
     * Assigned only in setupShowcaseItems, where it is also passed to both scroll-tracking
     * callbacks; showCarousel reads it.
     */
    private lateinit var menuShowcaseTrackingLayoutManager: TrackingLinearLayoutManager

    override fun setupShowcaseItems(
        crashLogger: CrashLogger,
        showcaseItemBinder: ShowcaseItemBinder,
        imageLoader: ImageLoader,
        eventTracker: EventTracker,
        clickListener: (MenuShowcaseItem, Int) -> Unit,
        addToBasketListener: (Product, Int) -> Unit,
        trackDishShowcaseIsVisibleAfterAppBarScroll: (TrackingLinearLayoutManager) -> Unit,
        trackDishShowcaseIsVisibleAfterNestedScrollViewScroll: (TrackingLinearLayoutManager) -> Unit,
        iconographyFormatFactory: IconographyFormatFactory
    ) {
        // Remove first so repeated setup does not stack the divider
        dishRecyclerView.removeItemDecoration(dividerDecoration)
        dishRecyclerView.addItemDecoration(dividerDecoration)
        // The returned manager is kept so that showCarousel can later give it tracking params.
        menuShowcaseTrackingLayoutManager = dishRecyclerView.setTrackingLayoutManagerForCarouselFirstVisible(crashLogger, 0)

        // Each setup builds a new adapter that replaces any earlier one; its CarouselTracker is
        // built on this same list, with the DISH_SHOWCASE label.
        dishRecyclerView.adapter = MenuShowcaseAdapter(
            showcaseItemBinder = showcaseItemBinder,
            imageLoader = imageLoader,
            tracker = CarouselTracker(
                recyclerView = dishRecyclerView,
                eventTracker = eventTracker,
                showcaseLabel = DISH_SHOWCASE
            ),
            clickListener = clickListener,
            addToBasketListener = addToBasketListener,
            iconographyFormatFactory = iconographyFormatFactory
        )
        // Both scroll callbacks receive the manager only after the adapter and decoration are in
        // place.
        trackDishShowcaseIsVisibleAfterAppBarScroll(menuShowcaseTrackingLayoutManager)
        trackDishShowcaseIsVisibleAfterNestedScrollViewScroll(menuShowcaseTrackingLayoutManager)
    }

    companion object {
        /**
         * The label shared by the adapter's CarouselTracker and the params built in showCarousel.
         */
        const val DISH_SHOWCASE = "dishShowcase"
    }
}
