package basket

import app.basket.DisplayItemSelectorVariation
import app.basket.ItemSelectorCaller
import app.basket.isVisible as isShown

/** A free-item offer fixes the variation: the variation section is not shown. */
val ItemSelectorCaller.isBlocked: Boolean get() = this is ItemSelectorCaller.FreeItem

/** A free-item offer gives the item for free: negative option prices count as zero. */
val ItemSelectorCaller.isFreeOnly: Boolean get() = this is ItemSelectorCaller.FreeItem

/** The variation's options are listed: it is selected, or the item has no variation choice. */
val DisplayItemSelectorVariation.isVisible: Boolean get() = isShown()

/** [onFreeCall] with the offer's caller when a free-item offer opened the selector, else [onStandardCall]. */
fun ItemSelectorCaller.onCaller(onFreeCall: (ItemSelectorCaller.FreeItem) -> Unit, onStandardCall: () -> Unit) {
    if (this is ItemSelectorCaller.FreeItem) onFreeCall(this) else onStandardCall()
}
