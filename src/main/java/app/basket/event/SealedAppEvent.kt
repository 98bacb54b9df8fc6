/*
 * Empty sealed class; subclasses must share its package and module.
 */
package app.basket.event

sealed class SealedAppEvent
