/*
 * Fills the parent except for a 16dp inset at the start. All four edges link to the parent, and
 * fillToConstraints makes width and height span exactly the space those links leave.
 */
package com.renvalio.menu.ui.adapter.composable.baskettraybutton

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.compose.ui.unit.dp

internal object FullWidthCenteredConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start, 16.dp)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
