package app.basket

/**
 * Filters out the offline items
 */
fun DisplayItems.withoutInvalidItems() =
    copy(items = items.filterNot { it.isOffline })
