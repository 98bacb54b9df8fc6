/*
 * Declares four constant menu screen values with no fields or behavior.
 */
package dialogs

enum class MenuScreen {
    MENU_SEARCH,
    MENU_CATEGORY,
    MENU_LANDING,
    ITEM_SELECTOR;
}
