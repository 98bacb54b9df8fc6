/*
 * Reusable constraint block that places an element after the given reference and fills the rest of
 * the parent: start follows the reference's end, end and vertical edges follow the parent.
 */
package com.privomex.dataconsent.ui.consentcomposable

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainToReference(
    private val reference: ConstrainedLayoutReference
): Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(reference.end)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            // fillToConstraints makes the width equal to the gap between the reference and the
            // parent's end, so it shrinks as the reference grows.
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
