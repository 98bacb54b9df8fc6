/*
 * Asks to edit a destination item that is identified by its restaurant and variation ids.
 */
package app.basket.event

data class EditDestinationItemInLandingPageEvent(
    val restaurantId: String,
    val variationId: String
) : AppEvent()
