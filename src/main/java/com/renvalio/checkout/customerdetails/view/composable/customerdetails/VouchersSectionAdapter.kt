/*
 * A no-argument callback; every invocation calls the sender's onClickVouchersSection and returns
 * Unit.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import customerdetails.events.CustomerDetailsEventSender

internal class VouchersSectionAdapter(private val sender: CustomerDetailsEventSender) : () -> Unit {

    override fun invoke(): Unit = sender.onClickVouchersSection()
}
