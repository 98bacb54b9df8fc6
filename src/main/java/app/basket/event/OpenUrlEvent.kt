/*
 * Implements the sealed UrlEvent interface with a non-null URL string to open.
 */
package app.basket.event

class OpenUrlEvent(val url: String) : UrlEvent
