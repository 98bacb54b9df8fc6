/*
 * Sealed base for app events; subclasses must share its package and module.
 */
package app.basket.event

sealed class AppEvent
