/*
 * Analytics events from the item selector about an item's saved customizations. Every event is a
 * Customization, and each one carries the same analytics info.
 */
package events

import app.basket.event.CustomizationAnalyticsInfo

/** Analytics the item selector sends about the item's saved customizations. */
sealed class UiEvent {
    sealed class Customization : UiEvent() {
        /**
         * Because every subtype overrides this, a handler can read the info from any Customization
         * without matching the exact event.
         */
        abstract val customizationAnalytics: CustomizationAnalyticsInfo

        data class CustomizationAnalyticsEvent(override val customizationAnalytics: CustomizationAnalyticsInfo) : Customization()
        data class CustomizationReviewClosed(override val customizationAnalytics: CustomizationAnalyticsInfo) : Customization()
        data class CustomizationSelected(override val customizationAnalytics: CustomizationAnalyticsInfo) : Customization()
        data class CustomizationAdded(override val customizationAnalytics: CustomizationAnalyticsInfo) : Customization()
        data class CustomizationLoaded(override val customizationAnalytics: CustomizationAnalyticsInfo) : Customization()
    }
}
