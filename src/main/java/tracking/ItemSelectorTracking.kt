package tracking

import com.renvalio.analytics.events.TrackingEvent

/** The item selector's analytics: what happened in the selector, each as its own event. */
private fun itemSelectorEvent(action: String) = TrackingEvent("item_selector", mapOf("action" to action))

/** An item was added to the basket from the selector. */
fun itemAddedEvent() = itemSelectorEvent("item_added")

/** A basket line was updated from the selector. */
fun itemUpdatedEvent() = itemSelectorEvent("item_updated")

/** The selector closed without an add, update, dismissal or decline. */
fun itemSelectorClosedEvent() = itemSelectorEvent("closed")

/** The selector was dismissed on request. */
fun itemSelectorDismissedEvent() = itemSelectorEvent("dismissed")

/** The selector was shown. */
fun itemSelectorViewedEvent() = itemSelectorEvent("viewed")

/** The item's maximum quantity was reached. */
fun maxQuantityReachedEvent() = itemSelectorEvent("max_quantity_reached")

/** An add was refused because required options were not chosen. */
fun missingItemsEvent() = itemSelectorEvent("missing_items")
