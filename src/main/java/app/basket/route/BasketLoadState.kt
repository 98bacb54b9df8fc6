/*
 * Three basket load states: empty, loading a reorder, or complete.
 */
package app.basket.route

enum class BasketLoadState {
  EMPTY, LOADING_REORDER, COMPLETE
}
