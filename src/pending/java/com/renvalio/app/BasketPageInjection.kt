package com.renvalio.app

// Waits here with basketpage.BasketFragment, which opens the pending ItemSelector. Joining it (when
// BasketFragment, Hilt_BasketFragment and BasketFragmentInjector come into src/main/java with this
// file): ShellActivityComponent adds
// `com.renvalio.menu.ui.basketpage.BasketFragmentInjector by BasketPageInjection(app),`; the menu's
// fragments then only call `BasketFragment.newInstance(...)` / `BasketFragment()` in a
// HiltStyleActivity (MenuActivity), whose component fills the fragment when it is attached.

import basketsync.BasketProgressViewBinder
import baskettracking.BasketEventsTracker
import com.renvalio.analytics.carousel.EventTracker
import com.renvalio.experiment.fullstack.ServiceFeeLegalFeature
import com.renvalio.menu.ui.basketpage.BasketFragment
import com.renvalio.menu.ui.basketpage.BasketFragmentInjector
import config.AppConfig
import fees.BasketFeeClickListenersFactory
import tracking.TrackingHelper

/** The basket page's fields from the program's singletons (part menu-adapter-basketpage). */
internal class BasketPageInjection(private val app: JEApplicationComponent) : BasketFragmentInjector {
    override fun injectBasketFragment(fragment: BasketFragment) {
        fragment.basketProgressViewBinder = BasketProgressViewBinder()
        fragment.eventLogger = app.eventLogger
        fragment.crashLogger = app.crashLogger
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

