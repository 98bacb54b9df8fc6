/*
 * Navigation event holding a map URL that may be null.
 */
package app.basket.event

data class GoToStadiumMapEvent(
    val url: String?
) : NavigationEvent()
