/*
 * Lists order-validation failures as data-free singletons under CheckoutError, so a when can match
 * each one exhaustively and compare them by equality.
 */
package app.checkout.state

internal sealed class OrderValidationError: CheckoutError() {
    data object AdditionalItemsRequired : OrderValidationError()
    data object CourierNoteNotAccepted : OrderValidationError()
    data object FulfilmentTimeUnavailable : OrderValidationError()
    data object ItemsUnorderable : OrderValidationError()
    data object KitchenNoteNotAccepted : OrderValidationError()
    data object LocationUndeliverable : OrderValidationError()
    data object MinimumOrderValueNotSet : OrderValidationError()
    data object OrderNoteNotAccepted : OrderValidationError()
    data object RestaurantNotTakingOrders : OrderValidationError()
    data object ServiceTypeUnavailable : OrderValidationError()
    /**
     * Catch-all case for failures that match none of the specific objects above.
     */
    data object Unknown : OrderValidationError()
}
