package freeitem

/**
 * What a free-item selector ended with: the selected free items were [Added] to the basket, or the
 * offer was [Declined] from [Declined.source]. [freeItems] are the ids of the chosen free items.
 */
sealed class FreeItemSelectorResult {
    abstract val freeItems: List<String>
    abstract val title: String

    data class Added(override val freeItems: List<String>, override val title: String) : FreeItemSelectorResult()

    data class Declined(
        override val freeItems: List<String>,
        override val title: String,
        val source: String,
    ) : FreeItemSelectorResult()
}
