/*
 * Pins an element's end 16dp in from the parent's end and centres it vertically by linking its top
 * and bottom to the parent.
 */
package com.renvalio.menu.ui.adapter.composable.baskettraybutton

import androidx.constraintlayout.compose.ConstrainScope
import androidx.compose.ui.unit.dp

internal object BottomAlignedConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            end.linkTo(parent.end, 16.dp)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
