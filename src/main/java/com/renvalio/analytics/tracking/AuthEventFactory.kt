package com.renvalio.analytics.tracking

import com.renvalio.analytics.events.TrackingEvent

/**
 * The sign-in's tracking events: the user cancelling the Facebook log-in, in the UK and elsewhere.
 */
object AuthEventFactory {
    fun cancelUKFacebookLoginEvent(): TrackingEvent =
        TrackingEvent.builder("cancel_facebook_login").addData("market", "uk").build()

    fun cancelIntlContinueWithFacebook(): TrackingEvent =
        TrackingEvent.builder("cancel_continue_with_facebook").addData("market", "intl").build()
}
