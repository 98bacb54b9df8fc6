package com.privomex.pie.components

import androidx.constraintlayout.compose.ConstrainScope

/**
 * A stateless singleton, so every constrain call can share one instance.
 */
object ConstraintBlock : Function1<ConstrainScope, Unit>
{

    override fun invoke(scope: ConstrainScope)
    {
        scope.j().linkTo(
            scope.h().e()
        )
        scope.i().linkTo(
            scope.h().d()
        )

        scope.g().linkTo(
            scope.h().c()
        )
    }
}
