/*
 * Sealed marker interface for URL events; implementers must share its package and module.
 */
package app.basket.event

sealed interface UrlEvent
