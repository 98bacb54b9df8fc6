/*
 * Flips the remeasure flag (false to true, or true to false) and then calls constraintSet.j(true).
 */
package com.privomex.vouchers.composable

import T.s0_2
import androidx.constraintlayout.compose.p_2

class ToggleRemeasureAction(
    private val remeasureRequesterState: s0_2<Boolean>,
    private val constraintSet: p_2,
) : () -> Unit {
    override fun invoke() {
        remeasureRequesterState.value = (!remeasureRequesterState.value)
        constraintSet.j(true)
    }
}
