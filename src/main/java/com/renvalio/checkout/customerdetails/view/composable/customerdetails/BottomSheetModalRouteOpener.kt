/*
 * Wraps the sender as a (BottomSheetType) -> Unit callback, so each call opens the given sheet
 * type through openBottomSheetModal.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import checkout.customerdetails.nav.BottomSheetType
import customerdetails.events.CustomerDetailsEventSender

internal class BottomSheetModalRouteOpener(private val sender: CustomerDetailsEventSender) :
    (BottomSheetType) -> Unit {

    override fun invoke(input: BottomSheetType) = sender.openBottomSheetModal(input)
}
