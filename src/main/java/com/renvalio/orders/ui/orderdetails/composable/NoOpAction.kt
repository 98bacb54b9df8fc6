/*
 * A () -> Unit value whose invocation runs the empty noOp, so it does nothing.
 */
package com.renvalio.orders.ui.orderdetails.composable

internal object NoOpAction : () -> Unit {
    override operator fun invoke() = noOp()
    fun noOp() {}
}
