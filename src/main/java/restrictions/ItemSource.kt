package restrictions

/** Where an item was opened or added from: the menu's list, the landing page's highlights, or the menu search. */
enum class ItemSource {
    MENU_ITEM,
    HIGHLIGHTS_MENU_LANDING_ITEM,
    SEARCH,
}
