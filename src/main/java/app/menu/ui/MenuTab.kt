/*
 * Defines the two tab values, MENU and BASKET.
 */
package app.menu.ui

public enum class MenuTab {
    MENU,
    BASKET,
}
