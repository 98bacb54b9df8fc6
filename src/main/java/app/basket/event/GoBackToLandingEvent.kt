/*
 * Payload-free NavigationEvent singleton; data object supplies equality and a readable toString.
 */
package app.basket.event

data object GoBackToLandingEvent : NavigationEvent()
