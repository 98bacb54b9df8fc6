package app.basket

/**
 * Only a displayable variation that is not selected returns false.
 */
fun DisplayItemSelectorVariation.isVisible(): Boolean {
    return isSelected || !isDisplayable
}

/** A deal variation the menu can still offer (it is not offline). */
fun DealVariation2.isSupported(): Boolean = !isOffline
