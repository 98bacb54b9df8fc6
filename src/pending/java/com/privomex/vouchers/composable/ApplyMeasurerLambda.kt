/*
 * Wraps a measurer in a one-argument function that, given a scope, passes the measurer to scope.a
 * inside F_2.
 */
package com.privomex.vouchers.composable

import androidx.constraintlayout.compose.B_2
import androidx.constraintlayout.compose.F_2

class ApplyMeasurerLambda(
    private val measurer: B_2,
) : (H0.B_2) -> Unit {
    override fun invoke(scope: H0.B_2) {
        with(F_2) { scope.a(measurer) }
    }
}
