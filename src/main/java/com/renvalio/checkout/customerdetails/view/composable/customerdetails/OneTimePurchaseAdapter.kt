/*
 * Wraps the sender as a five-argument callback that hands the id, duration, price, membership id
 * and subscription flag to applyOneTimePurchase in unchanged order, so callers must keep the same
 * argument positions.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import customerdetails.events.CustomerDetailsEventSender

internal class OneTimePurchaseAdapter(private val sender: CustomerDetailsEventSender) :
    (String, Int, Double, String, Boolean) -> Unit {

    override fun invoke(id: String, duration: Int, price: Double, membershipId: String, isSubscription: Boolean) = sender.applyOneTimePurchase(
        id,
        duration,
        price,
        membershipId,
        isSubscription
    )
}
