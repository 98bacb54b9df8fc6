package app.basket

/**
 * Only a displayable variation that is not selected returns false.
 */
fun DisplayItemSelectorVariation.isVisible(): Boolean {
    return isSelected || !isDisplayable
}
