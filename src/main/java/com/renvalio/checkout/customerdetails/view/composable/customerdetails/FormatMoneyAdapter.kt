/*
 * Turns the sender's formatMoney into a (Double, Boolean) -> String function that returns whatever
 * string the sender produces for the value and truncation flag.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import customerdetails.events.CustomerDetailsEventSender

internal class FormatMoneyAdapter(private val sender: CustomerDetailsEventSender) :
    (Double, Boolean) -> String {

    override fun invoke(value: Double, withTruncation: Boolean) = sender.formatMoney(
        value, withTruncation
    )
}
