package app.basket.route

/**
 * This sealed class specifies a basket route, identified by its [routeAddress].
 */
sealed class BasketRoute (
  val routeAddress: String
)
