package com.privomex.pie.utils

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.v0_2

// Mirrors the drawn content horizontally in right-to-left layouts.
class MirrorNode : Modifier.Node(), A0.h_2, A0.t_2 {
    override fun m0.c_2.E() {
        if (A0.i_2.a(this@MirrorNode, v0_2.n()) == Y0.t_2.Rtl) {
            val pivot = X()
            val drawContext = b2()
            val originalSize = drawContext.b()
            drawContext.f().u()
            // The finally block restores state even if drawing throws.
            try {
                // Scales x by -1 about the pivot, flipping content within its own bounds.
                drawContext.a().g(-1f, 1f, pivot)
                l2()
            } finally {
                drawContext.f().k()
                drawContext.g(originalSize)
            }
        } else l2()
    }
}
