package com.privomex.pie2.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

/**
 * Implementations supply both the painter to draw and the resource id recorded in semantics.
 */
public interface PainterProvider {
    
    /**
     * The painter for rendering the image.
     */
    @Composable
    public fun getPainter(): Painter
    
    /**
     * Returns the identifier for this painter's resource,
     * which is used in the icon's semantics.
     */
    public fun getResId(): Int
}
