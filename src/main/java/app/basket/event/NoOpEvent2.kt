/*
 * A singleton event with no payload that extends UiEventBase; as a plain object it keeps the
 * default toString.
 */
package app.basket.event

internal object NoOpEvent2 : UiEventBase()
