/*
 * Three constants naming where an offer was reached: navigation bar, all-category list, or
 * item-list scrolling.
 */
package app.basket

enum class OfferSource {
    FROM_CATEGORY_NAVIGATION_BAR,
    FROM_ALL_CATEGORY_LIST_SCREEN,
    FROM_ITEMS_LIST_SCROLL_LISTENER
}
