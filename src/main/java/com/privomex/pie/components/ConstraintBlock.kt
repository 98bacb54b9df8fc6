/*
 * Constraint lambda that links a composable's top, start and end to its parent, while its bottom
 * stays unlinked.
 */
package com.privomex.pie.components

import androidx.constraintlayout.compose.ConstrainScope

object ConstraintBlock : Function1<ConstrainScope, Unit>
{

    override fun invoke(scope: ConstrainScope)
    {
        scope.top.linkTo(
            scope.parent.top
        )
        scope.start.linkTo(
            scope.parent.start
        )

        scope.end.linkTo(
            scope.parent.end
        )
    }
}
