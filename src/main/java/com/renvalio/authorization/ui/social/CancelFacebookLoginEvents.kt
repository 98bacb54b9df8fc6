package com.renvalio.authorization.ui.social

import app.brand.CountryCode
import app.brand.CountryConfiguration
import com.renvalio.analytics.events.TrackingEvent
import com.renvalio.analytics.tracking.AuthEventFactory

class CancelFacebookLoginEvents(countryCode: CountryCode) : CountryConfiguration<TrackingEvent>(countryCode) {
    /**
     * Each getter builds a fresh event on every access instead of caching one.
     */
    override val au: TrackingEvent
        get() = buildCancelEvent()
    override val uk: TrackingEvent
        get() = AuthEventFactory.cancelUKFacebookLoginEvent()
    override val nl: TrackingEvent get() = buildCancelEvent()
    override val ie: TrackingEvent get() = buildCancelEvent()
    override val pl: TrackingEvent get() = buildCancelEvent()
    override val dk: TrackingEvent get() = buildCancelEvent()
    override val at: TrackingEvent get() = buildCancelEvent()
    override val ca: TrackingEvent get() = todoCa(de)
    override val sk: TrackingEvent get() = buildCancelEvent()
    override val it: TrackingEvent get() = buildCancelEvent()
    override val es: TrackingEvent get() = buildCancelEvent()
    override val ch: TrackingEvent get() = buildCancelEvent()
    override val de: TrackingEvent get() = buildCancelEvent()
    override val be: TrackingEvent get() = buildCancelEvent()
    override val lu: TrackingEvent get() = buildCancelEvent()
    override val bg: TrackingEvent get() = buildCancelEvent()

    /**
     * Shared builder, so every country except the UK and Canada reports the same international
     * cancel event.
     */
    private fun buildCancelEvent(): TrackingEvent = AuthEventFactory.cancelIntlContinueWithFacebook()
}
