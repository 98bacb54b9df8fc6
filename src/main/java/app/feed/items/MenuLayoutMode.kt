/*
 * Names three menu layouts: categories as a list or a grid, or items as a list.
 */
package app.feed.items

internal enum class MenuLayoutMode {
    CATEGORY_LIST,
    CATEGORY_GRID,
    ITEMS_LIST
}
