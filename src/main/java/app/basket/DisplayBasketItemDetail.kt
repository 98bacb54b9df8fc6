/*
 * Holds one basket item detail line: its label, quantity and mandatory or optional style.
 */
package app.basket

data class DisplayBasketItemDetail(
    val label: String,
    val quantity: Int,
    val style: DisplayBasketItemStyle
) {
    enum class DisplayBasketItemStyle {
        MANDATORY, OPTIONAL
    }
}
