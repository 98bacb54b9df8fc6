package app.basket

// True when any variation is selected or not displayable.
fun DisplayItemSelectorItem.hasBlockingVariation(): Boolean {
    // An empty variations list yields false, so items without variations never block.
    return variations.any { !(!it.isSelected && it.isDisplayable) }
}

fun DisplayItemSelectorItem.canOpenProductDetails(): Boolean {
    return hasProductDetailsEnabled &&
            !hasModifiersOrDealGroups &&
            !itemSelectorCaller.isProductDetailsCaller()
}

/** A size (variation) of the item is chosen: one is selected, or the only one is not displayed. */
fun DisplayItemSelectorItem.isVolumePricingSelected(): Boolean = variations.any { it.isVisible() }
