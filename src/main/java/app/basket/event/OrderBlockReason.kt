/*
 * Reasons an order can be blocked; StartNewOrderUiEvent carries one as its source.
 */
package app.basket.event

enum class OrderBlockReason {
    ACTIVE_GROUP_ORDER,
    BASKET_NOT_FOUND
}
