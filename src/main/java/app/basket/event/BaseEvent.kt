/*
 * Sealed root type with no members, so any direct subclass must be declared in this package and
 * module.
 */
package app.basket.event

sealed class BaseEvent
