/*
 * ActionBase holding two strings and a latitude and longitude pair as Doubles.
 */
package app.checkout.action

data class GoToMenuEvent(
    val restaurantSeoName: String,
    val restaurantPostcode: String,
    val latitude: Double,
    val longitude: Double
): ActionBase()
