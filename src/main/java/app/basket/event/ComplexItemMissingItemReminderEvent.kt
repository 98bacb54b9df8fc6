/*
 * An event for the missing-item reminder on a complex item, carrying only the
 * isReviewCustomization flag.
 */
package app.basket.event

internal data class ComplexItemMissingItemReminderEvent(val isReviewCustomization: Boolean) : UiEventBase()
