/*
 * Logs the download prompt for the other tenant's app. Each PromptOtherTenantEvent carries a fixed
 * label, and the tracker sends that label in one engagement event.
 */
package tracking

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent

/**
 * Sealed, so these three labels (dialog viewed, download clicked, dismissed) are the only values
 * track can send.
 */
sealed class PromptOtherTenantEvent(val label: String) {
    data object PromptOpenedEvent : PromptOtherTenantEvent("view_dialog")
    data object PromptAcceptedEvent : PromptOtherTenantEvent("click_download")
    data object PromptDismissedEvent : PromptOtherTenantEvent("click_dismiss")
}

/**
 * Tracks what the user does with the prompt to download the other tenant's app.
 */
class PromptOtherTenantTracker(private val eventLogger: EventLogger) {
    /**
     * All three events share the same action, so only the label tells them apart.
     */
    fun track(event: PromptOtherTenantEvent) = eventLogger.logEvent(
        TrackingEvent.builder("SimpleV2")
            .addData("eventCategory", "engagement")
            .addData("eventAction", "dialog_prompt_other_tenant")
            .addData("eventLabel", event.label)
            .build(),
    )
}
