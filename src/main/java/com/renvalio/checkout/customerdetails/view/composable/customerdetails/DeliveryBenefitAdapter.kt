/*
 * Exposes the sender as a four-argument callback. Each invocation passes the id, voucher source,
 * discount amount and one-time-purchase flag to applyDeliveryBenefit unchanged and in the same
 * order.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import app.checkout.action.VoucherSource
import customerdetails.events.CustomerDetailsEventSender

internal class DeliveryBenefitAdapter(private val sender: CustomerDetailsEventSender) :
    (String, VoucherSource, Double, Boolean) -> Unit {

    override fun invoke(id: String, voucherSource: VoucherSource, discountAmount: Double, isOneTimePurchase: Boolean) =
        sender.applyDeliveryBenefit(
            id,
            voucherSource,
            discountAmount,
            isOneTimePurchase
        )
}
