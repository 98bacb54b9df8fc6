/*
 * Stretches an element over its whole parent. All four edges link to the parent, and both
 * dimensions use fillToConstraints, so width and height equal the parent's.
 */
package com.renvalio.menu.ui.adapter.composable.baskettraybutton

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object CenteredConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            height = Dimension.fillToConstraints
            width = Dimension.fillToConstraints
        }
    }
}
