package errordialogs

/**
 * Updates the set of restaurants whose menus may show the category grid, when the menu's view model
 * asks for it (`updateAllowSetEvent`, only with `menu_enable_allowed_restaurants` on). Nothing
 * gives the set's source and the view model's `dispatchUiEvent` takes no update, so
 * an update finds nothing to load.
 */
class UpdateAllowSetForGridRestaurants {
    suspend fun update() = Unit
}
