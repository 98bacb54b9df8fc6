/*
 * Holds the same three constants as LoadingPhase, as a separate type.
 */
package com.renvalio.orders.ui.orderdetails.composable

enum class LoadingState {
    INITIAL,
    RUNNING,
    DONE
}
