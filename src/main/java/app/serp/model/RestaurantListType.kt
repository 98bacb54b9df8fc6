/*
 * Names three restaurant lists: open, preorder and closed restaurants.
 */
package app.serp.model

enum class RestaurantListType {
  OPEN_RESTAURANTS, PREORDER_RESTAURANTS, CLOSED_RESTAURANTS
}
