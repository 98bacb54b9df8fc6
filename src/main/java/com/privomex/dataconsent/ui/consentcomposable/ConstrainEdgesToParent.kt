/*
 * Reusable constraint block that pins an element's start, top and bottom to the parent and
 * stretches its height between them, leaving its end and width unset.
 */
package com.privomex.dataconsent.ui.consentcomposable

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object ConstrainEdgesToParent : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            height = Dimension.fillToConstraints
        }
    }
}
