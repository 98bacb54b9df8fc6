/*
 * Declares six constant row kinds for basket fee rows, including a divider.
 */
package app.menu.ui

enum class BasketFeeRow {
    DELIVERY_FEE_VIEW,
    SERVICE_FEE_IN_DELIVERY,
    SERVICE_FEE_IN_COLLECTION,
    DEPOSIT,
    DIVIDER,
    SMALL_ORDER_FEE,
}
