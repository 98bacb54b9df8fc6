package app.basket

/**
 * A marker interface.
 */
interface MenuItemMarker {
}
