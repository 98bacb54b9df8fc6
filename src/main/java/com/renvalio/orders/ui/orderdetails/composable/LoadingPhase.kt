/*
 * Names three loading stages: INITIAL, RUNNING and DONE.
 */
package com.renvalio.orders.ui.orderdetails.composable

enum class LoadingPhase {
    INITIAL,
    RUNNING,
    DONE
}
