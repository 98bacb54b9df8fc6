/*
 * Provides a star as a Compose Shape whose outline is rebuilt for whatever size it is asked for.
 */
package com.privomex.pie2.components

import com.privomex.pie2.utils.scaleCurveTo
import com.privomex.pie2.utils.scaleLineTo
import com.privomex.pie2.utils.scaleMoveTo
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.util.packFloats

// Star outline drawn on a 32x32 grid and scaled to the requested size.
object IconPainter : Shape {

    /**
     * Points are given in grid units and passed, together with the packed scale, to the scale
     * helpers. The last point repeats the starting point before close(), so the outline ends where
     * it began.
     */
    private fun buildPath(scaleFactor: Long): Path = Path().apply {
        scaleMoveTo(scaleFactor, 24.6012f, 29.0288f)
        scaleLineTo(scaleFactor, 16.4024f, 24.7501f)
        scaleCurveTo(scaleFactor, 16.2769f, 24.6841f, 16.1373f, 24.6497f, 15.9955f, 24.6497f)
        scaleCurveTo(scaleFactor, 15.8538f, 24.6497f, 15.7141f, 24.6841f, 15.5887f, 24.7501f)
        scaleLineTo(scaleFactor, 7.3987f, 29.0288f)
        scaleLineTo(scaleFactor, 8.9999f, 19.9026f)
        scaleCurveTo(scaleFactor, 9.0229f, 19.7633f, 9.0118f, 19.6205f, 8.9676f, 19.4864f)
        scaleCurveTo(scaleFactor, 8.9234f, 19.3523f, 8.8474f, 19.2309f, 8.7462f, 19.1326f)
        scaleLineTo(scaleFactor, 2.0874f, 12.6663f)
        scaleLineTo(scaleFactor, 11.2487f, 11.3363f)
        scaleCurveTo(scaleFactor, 11.3888f, 11.3153f, 11.5218f, 11.2605f, 11.6361f, 11.1766f)
        scaleCurveTo(scaleFactor, 11.7504f, 11.0928f, 11.8427f, 10.9824f, 11.9049f, 10.8551f)
        scaleLineTo(scaleFactor, 15.9999f, 2.5601f)
        scaleLineTo(scaleFactor, 20.0949f, 10.8551f)
        scaleCurveTo(scaleFactor, 20.1571f, 10.9824f, 20.2494f, 11.0928f, 20.3637f, 11.1766f)
        scaleCurveTo(scaleFactor, 20.478f, 11.2605f, 20.611f, 11.3153f, 20.7512f, 11.3363f)
        scaleLineTo(scaleFactor, 29.9124f, 12.6663f)
        scaleLineTo(scaleFactor, 23.2887f, 19.1326f)
        scaleCurveTo(scaleFactor, 23.1874f, 19.2309f, 23.1114f, 19.3523f, 23.0672f, 19.4864f)
        scaleCurveTo(scaleFactor, 23.023f, 19.6205f, 23.0119f, 19.7633f, 23.0349f, 19.9026f)
        scaleLineTo(scaleFactor, 24.6012f, 29.0288f)
        close()
    }

    /**
     * Width and height are scaled separately. A 64x32 size gives scaleWidth 2 and scaleHeight 1,
     * so a non-square size stretches the star rather than keeping its proportions. A new Path is
     * built on every call.
     */
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val sizeFloat = 32f

        val scaleWidth = size.width / sizeFloat
        val scaleHeight = size.height / sizeFloat

        // packFloats stores both scales in one Long, which buildPath hands unchanged to every path
        // command.
        val scaleFactor = packFloats(scaleWidth, scaleHeight)
        val path = buildPath(scaleFactor)

        return Outline.Generic(path)
    }
}
