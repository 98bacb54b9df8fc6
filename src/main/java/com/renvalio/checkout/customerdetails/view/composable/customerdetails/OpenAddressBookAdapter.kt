/*
 * A no-argument callback that calls the sender's onRefreshClicked each time it is invoked.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import customerdetails.events.CustomerDetailsEventSender

internal class OpenAddressBookAdapter(private val sender: CustomerDetailsEventSender) :
    () -> Unit {
    override fun invoke() = sender.onRefreshClicked()

}
