/*
 * A data object with no payload that belongs to the sealed UiEventBase hierarchy, so it gets a
 * generated toString.
 */
package app.basket.event

/**
 * UiEventBase is sealed, so this subtype must stay in the same package and module as it.
 */
data object CustomizationReviewClosedEvent : UiEventBase()
