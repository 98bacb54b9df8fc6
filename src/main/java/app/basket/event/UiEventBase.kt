/*
 * Sealed root type with no members; its subclasses must live in this package and module.
 */
package app.basket.event

sealed class UiEventBase
