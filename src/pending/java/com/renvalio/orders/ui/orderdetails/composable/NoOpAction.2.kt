package com.renvalio.orders.ui.orderdetails.composable

/**
 * A shared callback that does nothing, for parameters that require an action.
 */
private object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
