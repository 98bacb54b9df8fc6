/*
 * Sets up a basket fragment from the application's component. Each injection reuses the
 * component's event and crash loggers, its navigator and the menu's logger, and builds a new
 * progress binder, new trackers, app config and fee listeners factory for that one fragment.
 */
package com.renvalio.app

// The fragments' component (ShellFragmentComponent) fills the basket page: the menu's fragments only
// call `BasketFragment.newInstance(...)` / `BasketFragment()` in a Hilt-style activity.

import basketsync.BasketProgressViewBinder
import baskettracking.BasketEventsTracker
import com.renvalio.analytics.carousel.EventTracker
import com.renvalio.experiment.fullstack.ServiceFeeLegalFeature
import com.renvalio.menu.ui.basketpage.BasketFragment
import com.renvalio.menu.ui.basketpage.BasketFragmentInjector
import config.AppConfig
import fees.BasketFeeClickListenersFactory
import tracking.TrackingHelper

/** The basket page's fields from the program's singletons. */
internal class BasketPageInjection(private val app: JEApplicationComponent) : BasketFragmentInjector {
    override fun injectBasketFragment(fragment: BasketFragment) {
        fragment.basketProgressViewBinder = BasketProgressViewBinder()
        fragment.eventLogger = app.eventLogger
        fragment.crashLogger = app.crashLogger
        // The carousel tracker, the tracking helper and the basket events tracker all wrap the
        // same app.eventLogger that the fragment also gets directly, so every event from this page
        // goes through one logger.
        fragment.carouselEventTracker = EventTracker(app.eventLogger)
        fragment.appConfig = AppConfig()
        fragment.navigator = app.navigator()
        fragment.menuLogger = app.menu.menuLogger
        fragment.trackingHelper = TrackingHelper(app.eventLogger)
        fragment.basketEventsTracker = BasketEventsTracker(app.eventLogger)
        fragment.imageProvider = ServerDishImages
        fragment.basketFeeClickListenersFactory = BasketFeeClickListenersFactory(app.application)
        fragment.serviceFeeLegalFeature = ServiceFeeLegalFeature(app.featureFactory())
    }
}

