/*
 * Payload-free AppEvent singleton; as a plain object it keeps default toString and equality.
 */
package app.basket.event

object DismissEvent2 : AppEvent()
