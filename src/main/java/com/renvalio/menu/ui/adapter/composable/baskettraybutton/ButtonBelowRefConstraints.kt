/*
 * Places an element 34dp from the parent's start, with its bottom edge 9dp above the bottom of the
 * reference passed to the constructor.
 */
package com.renvalio.menu.ui.adapter.composable.baskettraybutton

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.compose.ui.unit.dp

internal class ButtonBelowRefConstraints(private val ref: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start, 34.dp)
            bottom.linkTo(ref.bottom, 9.dp)
        }
    }
}
