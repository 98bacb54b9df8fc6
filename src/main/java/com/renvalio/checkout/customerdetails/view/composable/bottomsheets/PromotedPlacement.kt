/*
 * Holds the service-fee list item and dialog composables behind one object.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

internal object PromotedPlacement {
    val serviceFeeItem = ServiceFeeItemContent
    private val serviceFeeDialog = ServiceFeeDialogContent
}
