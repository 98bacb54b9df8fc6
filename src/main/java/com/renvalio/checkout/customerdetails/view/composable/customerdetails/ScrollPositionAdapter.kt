/*
 * Adapts the sender to a (CustomerDetailsField, Float) -> Unit callback, and each call forwards
 * the field and its scroll position to onFieldScrolled unchanged.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import app.checkout.action.CustomerDetailsField
import customerdetails.events.CustomerDetailsEventSender

internal class ScrollPositionAdapter(private val sender: CustomerDetailsEventSender) :
    (CustomerDetailsField, Float) -> Unit {

    override fun invoke(
        field: CustomerDetailsField,
        scrollPosition: Float,
    ) = sender.onFieldScrolled(
        field,
        scrollPosition,
    )
}
