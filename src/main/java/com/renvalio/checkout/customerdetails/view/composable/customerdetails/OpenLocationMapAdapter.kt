/*
 * A no-argument callback; every invocation calls the sender's onHelpClicked and returns Unit.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import customerdetails.events.CustomerDetailsEventSender

internal class OpenLocationMapAdapter(private val sender: CustomerDetailsEventSender) : () -> Unit {

    override fun invoke(): Unit = sender.onHelpClicked()
}
