/*
 * Turns the state's fulfillment type into two flags. Any type other than DELIVERY or COLLECTION
 * leaves both false.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import app.checkout.state.CustomerDetailsUiState
import app.order2.FulfillmentType

/** The order's fulfilment: delivered or collected. */
internal class CustomerDetailsFulfilment(type: FulfillmentType) {
    val isDelivery = type == FulfillmentType.DELIVERY
    val isCollection = type == FulfillmentType.COLLECTION
}

/**
 * A getter, so each read builds a new instance from the current fulfillmentType.
 */
internal val CustomerDetailsUiState.fulfilment: CustomerDetailsFulfilment get() = CustomerDetailsFulfilment(fulfillmentType)
