package app.checkout.errors

import app.brand.CountryCode
import app.checkout.state.CustomerDetailsUiState
import dispatcher.DispatcherData
import paypal.sdk.PayPalCustomer
import paypal.sdk.PayPalLineItem

/** The checkout as PayPal's request takes it: its lines and the customer. */
class PayPalMapper {
    /** Each line of the checkout's basket as one PayPal item. */
    fun mapBasketLineItems(items: List<CustomerDetailsUiState.LineItem>): List<PayPalLineItem> =
        items.map { PayPalLineItem(it.label, 1, it.amount) }

    /** The whole order as one item: the restaurant's name for the checkout's total. */
    fun mapLineItems(details: CustomerDetailsUiState, checkoutData: DispatcherData): List<PayPalLineItem> =
        listOf(PayPalLineItem(details.orderSummary.restaurantName, 1, details.total))

    fun mapCustomer(details: CustomerDetailsUiState, checkoutData: DispatcherData, countryCode: CountryCode): PayPalCustomer =
        PayPalCustomer(details.firstName, details.lastName, details.phoneNumber, details.addressLines, countryCode.isoCode)
}
