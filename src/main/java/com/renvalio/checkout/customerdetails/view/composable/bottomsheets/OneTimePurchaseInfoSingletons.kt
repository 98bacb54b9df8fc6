/*
 * Exposes the two one-time-purchase FAQ composables as fields of one object.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

object OneTimePurchaseInfoSingletons {
    val questionOne = OneTimePurchaseQuestionOneContent
    val questionTwo = OneTimePurchaseQuestionTwoContent
}
