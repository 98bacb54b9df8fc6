/*
 * Groups the restricted-vouchers list item and dialog composables behind one object.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

internal object ItemVariation {
    val restrictedVouchersItem = RestrictedVouchersItemContent
    private val restrictedVouchersDialog = RestrictedVouchersDialogContent
}
