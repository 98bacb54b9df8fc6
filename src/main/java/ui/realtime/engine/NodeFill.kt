package ui.realtime.engine

import android.graphics.RuntimeShader
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * How a scene node's shape is filled: a runtime shader whose uniforms [ShaderFill.draw] sets
 * before each frame (given the shader, the node's size and the elapsed seconds), a brush, or a
 * colour.
 */
sealed class NodeFill {
    class ShaderFill(
        val shader: RuntimeShader,
        val draw: (DrawScope, RuntimeShader, Size, Float) -> Unit,
    ) : NodeFill()

    class BrushFill(val brush: Brush) : NodeFill()

    class ColorFill(val color: Color) : NodeFill()
}
