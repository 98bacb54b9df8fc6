/*
 * Lists the two timing choices for an order: as soon as possible, or scheduled.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

enum class OrderTiming {
    ASAP, SCHEDULED
}
