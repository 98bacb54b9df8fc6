/*
 * Reports interactions with the forced app update dialog; each method logs one event under the
 * "dialog_app_update_forced" action, and the methods differ only in label.
 */
package appupdate.analytics

import com.renvalio.analytics.EventLogger

class ForcedUpdateTracker(
    private val eventLogger: EventLogger
) : AppUpdateTracker {

    fun clickWebLink() = eventLogger.trackEvent(
        action = "dialog_app_update_forced",
        label = "click_web_link"
    )

    fun clickUpdateNow() = eventLogger.trackEvent(
        action = "dialog_app_update_forced",
        label = "click_update_now"
    )

    fun viewDialog() = eventLogger.trackEvent(
        action = "dialog_app_update_forced",
        label = "view_dialog"
    )
}
