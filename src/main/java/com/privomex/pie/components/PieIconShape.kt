/*
 * Gives a fixed icon outline as a Compose Shape that can be drawn at any size. createOutline turns
 * the requested size into per-unit scale factors and passes them to buildPath. buildPath traces
 * one closed contour from hard-coded grid coordinates. The private moveTo, lineTo and curveTo
 * overloads multiply every coordinate by those factors before calling Path's own methods, so the
 * drawing code stays in grid units. The object holds no state and builds a new Path on every call.
 */
package com.privomex.pie.components

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

object PieIconShape : Shape {

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        // The path is designed on a 32x32 grid and scaled to the outline size
        return Outline.Generic(
            buildPath(
                Size(
                    width = (size.width / 32f),
                    height = (size.height / 32f),
                )
            )
        )
    }

    /**
     * The parameter holds per-unit scale factors, not the final size. For a 64 by 64 outline both
     * factors are 2, so the grid point (15.9999, 2.5601) lands at about (32, 5.12).
     */
    private fun buildPath(size: Size): Path{
        return Path().apply {
            moveTo(size, 24.6012f, 29.0288f)
            
            lineTo(size, 16.4024f, 24.7501f)
            // Each joint between straight edges is made of two cubic segments, and the first one
            // ends where the second one starts.
            curveTo(size, 
                16.2769f, 24.6841f, 
                16.1373f, 24.6497f, 
                15.9955f, 24.6497f)
            curveTo(size,
                15.8538f, 24.6497f,
                15.7141f, 24.6841f,
                15.5887f, 24.7501f)
            
            lineTo(size, 7.3987f, 29.0288f) 
            
            lineTo(size, 8.9999f,19.9026f)
            curveTo(size,
                9.0229f, 19.7633f, 
                9.0118f, 19.6205f, 
                8.9676f, 19.4864f,
            )
            curveTo(size, 
                8.9234f, 19.3523f,
                8.8474f, 19.2309f,
                8.7462f, 19.1326f
            )
            
            lineTo(size, 2.0874f, 12.6663f)
            
            lineTo(size, 11.2487f, 11.3363f)
            curveTo(size, 
                11.3888f, 11.3153f, 
                11.5218f, 11.2605f, 
                11.6361f, 11.1766f
            )
            curveTo(size, 
                11.7504f,11.0928f, 
                11.8427f, 10.9824f, 
                11.9049f, 10.8551f
            )
            
            lineTo(size, 15.9999f, 2.5601f)
            
            lineTo(size, 20.0949f, 10.8551f)
            curveTo(size, 
                20.1571f, 10.9824f,
                20.2494f, 11.0928f, 
                20.3637f, 11.1766f
            )
            curveTo(size,
                20.478f, 11.2605f,
                20.611f, 11.3153f,
                20.7512f, 11.3363f
            )
            
            lineTo(size, 29.9124f, 12.6663f)
            
            lineTo(size, 23.2887f, 19.1326f)
            curveTo(size,
                23.1874f, 19.2309f, 
                23.1114f, 19.3523f, 
                23.0672f, 19.4864f
            )
            curveTo(size,
                23.023f, 19.6205f, 
                23.0119f, 19.7633f, 
                23.0349f, 19.9026f
            )
            
            // Returns exactly to the starting moveTo point, so close() only seals the contour and
            // adds no visible edge.
            lineTo(size, 24.6012f,29.0288f)
            
            close()
        }
    }   

    /**
     * Scales all three cubic points by the same factors. With factors of 2, the end point
     * (15.9955, 24.6497) becomes (31.991, 49.2994).
     */
    private fun Path.curveTo(
        size: Size,
        x1: Float,
        y1: Float,
        x2: Float,
        y2: Float,
        x3: Float,
        y3: Float
    ){
        cubicTo(
            x1 * size.width,
            y1 * size.height,
            x2 * size.width,
            y2 * size.height,
            x3 * size.width,
            y3 * size.height
        )
    }

    /**
     * The inner two-argument call resolves to Path's own lineTo, not back to this overload,
     * because the argument lists differ; moveTo below works the same way.
     */
    private fun Path.lineTo(
        size: Size,
        x: Float,
        y: Float,
    ){
        lineTo(
            x * size.width,
            y * size.height,
        )
    }

    private fun Path.moveTo(
        size: Size,
        x: Float,
        y: Float,
    ){
        moveTo(
            x * size.width,
            y * size.height,
        )
    }
}
