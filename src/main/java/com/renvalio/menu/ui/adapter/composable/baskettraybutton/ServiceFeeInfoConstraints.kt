/*
 * Anchors an element 16dp from the parent's start and centres it vertically. Width and height stay
 * at the element's own wrapped size.
 */
package com.renvalio.menu.ui.adapter.composable.baskettraybutton

import androidx.constraintlayout.compose.ConstrainScope
import androidx.compose.ui.unit.dp

internal object ServiceFeeInfoConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start, 16.dp)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
