package com.privomex.pie.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.v0_2
import k0.U0_2
import k0.n1_2

val lineWidth = Y0.h_2.n(1f)

// A strip of lineWidth along the bottom edge of the bounds.
@Composable
fun getBottomLineShape(): n1_2 {
    val lineWidthPx = v0_2.h().current.Z1(lineWidth)
    // Rebuilt only when lineWidthPx changes.
    val outline: U0_2.(Long, Y0.t_2) -> Unit = remember(lineWidthPx) {
        { size, _ ->
            a(0f, j0.l_2.g(size))
            c(j0.l_2.i(size), j0.l_2.g(size))
            c(j0.l_2.i(size), j0.l_2.g(size) - lineWidthPx)
            c(0f, j0.l_2.g(size) - lineWidthPx)
        }
    }
    return F.f_2(outline)
}
