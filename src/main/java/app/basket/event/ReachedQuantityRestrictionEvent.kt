/*
 * A singleton UI event with no payload; as a data object it gets a readable toString.
 */
package app.basket.event

internal data object ReachedQuantityRestrictionEvent : UiEvent()
