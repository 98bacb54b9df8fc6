/*
 * Checks whether a modifier group's selected quantities meet its minimum.
 */
package app.basket

fun DisplayItemSelectorModifierGroup.hasEnoughChoices(): Boolean {
    // Example: with minChoices 2 and quantities 1 and 1, the sum is 2, so it passes.
    return minChoices == 0 || modifiers.sumBy { it.quantity } >= minChoices
}
