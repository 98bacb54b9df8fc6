package displaymodels

/**
 * Where a category selection on the menu's landing page came from. A selection made by scrolling
 * the items list only moves the category bar; the others also scroll the list to the category.
 */
enum class CategorySelectionSource {
    FROM_ITEMS_LIST_SCROLL_LISTENER,
    FROM_CATEGORY_NAVIGATION_BAR,
}
