/*
 * Reports interactions with the optional app update dialog through the inherited helper, using the
 * "dialog_app_update" action and a different label for each interaction.
 */
package appupdate.analytics

import com.renvalio.analytics.EventLogger

class OptionalUpdateTracker(
    private val eventLogger: EventLogger
) : AppUpdateTracker {

    fun clickNotYet() = eventLogger.trackEvent(
        action = "dialog_app_update",
        label = "click_not_yet"
    )

    fun clickUpdateNow() = eventLogger.trackEvent(
        action = "dialog_app_update",
        label = "click_update_now"
    )

    fun viewDialog() = eventLogger.trackEvent(
        action = "dialog_app_update",
        label = "view_dialog"
    )
}
