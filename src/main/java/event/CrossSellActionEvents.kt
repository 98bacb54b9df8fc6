/*
 * Names the basket's cross-sell action events in the event package.
 */
package event

typealias CrossSellPrimaryActionEvent = app.basket.event.CrossSellPrimaryActionEvent

typealias CrossSellSecondaryActionEvent = app.basket.event.CrossSellSecondaryActionEvent
