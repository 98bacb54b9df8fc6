package com.privomex.pie2.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

/**
 * Holds a drawable resource id (as an int) and turns it into a painter only when the painter is
 * requested from within composition.
 */
class ResourceIconPainter(
    private val resourceId: Int
) : PainterProvider {
    override fun getResId(): Int = resourceId

    @Composable
    override fun getPainter(): Painter {
        // painterResource can only run during composition. resId stays readable outside it.
        return painterResource(resourceId)
    }
}
