/*
 * Fixed set of basket substitution choices, each paired with a string value.
 */
package app.basket

enum class BasketSubstitutionType(val value: String) {
    BEST_MATCH("BestMatch"),
    REFUND("Refund"),
    ITEM("Item")
}
