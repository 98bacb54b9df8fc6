/*
 * Payload-free NavigationEvent singleton; as a plain object it keeps default toString and
 * equality.
 */
package app.basket.event

object NavigationResetEvent: NavigationEvent()
