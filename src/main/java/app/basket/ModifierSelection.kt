/*
 * A modifier counts as selected only when its quantity is positive.
 */
package app.basket

fun DisplayItemSelectorModifier.isSelected(): Boolean {
    return quantity > 0
}
