/*
 * Three visibility states: hidden, shown and enabled, or shown but disabled.
 */
package app.basket

enum class ItemVisibility {
    HIDE,
    SHOW_ENABLED,
    SHOW_DISABLED
}
