package app.basket

/** Choices the item selector makes by the screen that opened it ([ItemSelectorCaller]). */
object ItemFlags {
    /**
     * [itemSelector] for the plain item selector (the menu, the basket, the product details);
     * [freeItemSelector] when a free-item offer opened it.
     */
    fun <T> resolveWithCaller(caller: ItemSelectorCaller, itemSelector: () -> T, freeItemSelector: () -> T): T =
        if (caller is ItemSelectorCaller.FreeItem) freeItemSelector() else itemSelector()

    /** The selector was opened for an offer's free item, which its button shows in the deal form. */
    fun isFlagged(caller: ItemSelectorCaller): Boolean = caller is ItemSelectorCaller.FreeItem
}
