/*
 * Marks where a basket retry started, either the menu or the basket.
 */
package app.basket

enum class BasketDestination {
  MENU,
  BASKET,
}
