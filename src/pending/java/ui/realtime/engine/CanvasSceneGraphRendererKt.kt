/*
 * Renders a scene graph onto a Compose Canvas, advances its animation once per frame and routes
 * touch gestures to its nodes. The first draw pass only measures the canvas. It builds a Viewport
 * centred on the canvas, attaches it to the scene graph and sets the ready flag. That flag starts
 * the frame loop, which advances the scene graph by a clamped delta and updates the fps and
 * elapsed-time state that later draw passes read. Each later pass places every node by its offset,
 * scale and rotation around the viewport centre, fills it by its fill kind, and adds debug
 * overlays when asked. Touch-down hit-tests one node: a drag feeds that node's position smoother,
 * and a tap releases the node and records it for a timed highlight.
 */
package ui.realtime.engine

import android.graphics.Paint
import android.os.Build
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import app.effects.PositionSmoother
import app.geometry.rotated
import app.scene.HighlightableNode
import app.scene.ImageNode
import app.scene.Node
import app.scene.PathNode
import app.scene.ShaderNode
import ui.realtime.engine.NodeFill.BrushFill
import ui.realtime.engine.NodeFill.ColorFill
import ui.realtime.engine.NodeFill.ShaderFill
import kotlin.math.roundToInt

/**
 * Nothing from the scene graph is drawn on the first Canvas pass, because that pass only sets up
 * the viewport and starts the frame loop.
 */
@Composable
fun CanvasSceneGraphRenderer(
    modifier: Modifier = Modifier,
    sceneGraph: SceneGraph,
    debug: Boolean = true
) {
    // Stays false until the first draw pass has attached a viewport, and it is the key of the
    // frame-loop effect, so setting it to true launches that effect again.
    val isReady = remember { mutableStateOf(false) }
    val lastWallClock = remember { mutableLongStateOf(0L) }
    // Sums clamped frame deltas rather than wall-clock time, so a stalled frame adds at most 100
    // ms. Draw passes turn it into seconds for shader fills.
    val elapsedMillis = remember { mutableLongStateOf(0L) }

    val fps = remember { mutableFloatStateOf(0f) }
    // Together with lastHitTime, records the most recent tap so that drawHighlight can mark that
    // node for a limited time.
    val lastHitNode = remember   { mutableStateOf<Node?>(null) }
    val lastHitTime = remember { mutableStateOf(0L) }


    val density = LocalDensity.current
    // A zero-size placeholder that the first draw pass replaces once the canvas size is known.
    // Because remember has no keys, the getSceneGraph lambda keeps the sceneGraph from the first
    // composition.
    val viewport = remember {
        mutableStateOf(
            Viewport(
                density,
                size = androidx.compose.ui.geometry.Size.Zero,
                center = androidx.compose.ui.geometry.Offset.Zero,
                getSceneGraph = {sceneGraph})
        )
    }

    LaunchedEffect( isReady.value) {
        // On the first launch isReady is still false, so the effect ends here and does nothing
        // until the draw pass sets the flag.
        if (!isReady.value) return@LaunchedEffect
        // Reading one frame first gives a baseline, so the first delta is a real frame interval
        // rather than a time measured from an arbitrary origin.
        var lastFrameTimestamp =
            androidx.compose.runtime.withFrameNanos { it }
        var runningTime = 0L

        while (true) {
            val frameTimestamp =
                androidx.compose.runtime.withFrameNanos { it }
            val deltaSeconds =
                (frameTimestamp - lastFrameTimestamp) / 1_000_000_000f
            // Keeps each step between 0 and 100 ms: a 0.5 s stall becomes 0.1 s. For a 16.7 ms
            // frame, deltaSeconds is 0.0167, deltaMillis truncates to 16 and fps is about 59.9.
            val clampedDelta = deltaSeconds.coerceIn(0f, 0.1f)
            val deltaMillis = (clampedDelta * 1000).toLong()
            // Prevents division by zero. When two frames share a timestamp, fps keeps its previous
            // value.
            if (clampedDelta > 0f) {
                fps.floatValue = 1f / clampedDelta
            }
            sceneGraph.advance(clampedDelta)

            lastWallClock.longValue  = System.currentTimeMillis()
            // Each frame adds truncated whole milliseconds, so 60 frames of 16.7 ms add 960 ms
            // rather than 1000.
            runningTime += deltaMillis
            elapsedMillis.longValue = runningTime

            lastFrameTimestamp = frameTimestamp
        }
    }

    Canvas(
        modifier = modifier
            .fillMaxSize()
            .pointerInput(sceneGraph) {

                awaitEachGesture {
                    val down = awaitFirstDown()
                    // The centre is read from the current viewport at touch-down. Before the first
                    // draw pass it is still Offset.Zero.
                    val centre = viewport.value.center
                    // The hit node and its smoother stay fixed for the whole gesture. The smoother
                    // is the first PositionSmoother among the node's behaviors, or null if nothing
                    // was hit or the node has none.
                    var hit = hitTest(sceneGraph, down.position, centre)
                    var smoother: PositionSmoother? =
                        hit?.behaviors?.filterIsInstance<PositionSmoother>()?.firstOrNull()

                    var dragged = false
                    while (true) {
                        // Only the first pointer change is followed. An event with no changes ends
                        // the gesture without calling clear.
                        val change = awaitPointerEvent().changes.firstOrNull() ?: break
                        val pos = change.position

                        // on first meaningful movement ➜ start “follow”
                        if ((pos - down.position).getDistance() > 8f && !dragged) {
                            // Subtracting the viewport centre gives centre-relative coordinates,
                            // matching the node offsets that draw passes apply before shifting to
                            // the canvas centre.
                            smoother?.setTarget(pos - centre)
                            dragged = true
                        }

                        // while still dragging, nudge the target on every move
                        if (dragged) {
                            // Because dragged has just been set, the event that starts a drag
                            // passes the same position to both setTarget and snapTo.
                            smoother?.snapTo(pos - centre)
                        }

                        // A lift counts as a tap only if the finger never passed the threshold.
                        // Only then is the node released and stored for the highlight; a lift
                        // after a drag records nothing.
                        if (!change.pressed) {                 // finger lifted
                            if (!dragged && hit != null) {
                                hit.release()
                                lastHitNode.value = hit
                                lastHitTime.value = System.currentTimeMillis()
                            }
                            // clear runs on every lift, whether the gesture was a drag or a tap.
                            smoother?.clear()
                            break
                        }
                    }
                }
            }

    ) {
        // Uses the clamped running time, so 2500 ms gives 2.5 s for the shader fills.
        val elapsedSeconds = elapsedMillis.longValue / 1000f

        // Draws a filled rectangle the size of node.size, centred on the node origin. It draws
        // only for the last tapped node, only within highlightDuration ms of the tap, and only if
        // the node is a HighlightableNode.
        fun drawHighlight(
            drawScope: DrawScope,
            node: Node,
            canvasSize: Size,
            highlightDuration: Long = 1000L,
            color: Color = Color.h().copy(alpha = 1f),
            thickness: Float = 4f
        ) {
            if (node != lastHitNode.value) return
            // With a tap at time t and the default 1000 ms, a pass at t+1200 draws nothing.
            if ((System.currentTimeMillis() - lastHitTime.value) > highlightDuration) return
            if (node is HighlightableNode) {
                val transform = node.transform
                val sizePx = node.size

                drawScope.withTransform({
                    translate(transform.offset.x, transform.offset.y)
                    rotate(transform.rotation)
                    scale(transform.scale, transform.scale)
                    translate(canvasSize.width / 2f, canvasSize.height / 2f)
                }) {
                    drawRect(
                        color = color,
                        topLeft = androidx.compose.ui.geometry.Offset(
                            -sizePx.width / 2f,
                            -sizePx.height / 2f
                        ),
                        size = sizePx
                    )

                }
            }
        }

        // The canvas size is first known here. This pass builds the viewport with its centre at
        // half the size, attaches it, sets the ready flag and returns without drawing any nodes.
        if (!isReady.value) {
            val centerPx = androidx.compose.ui.geometry.Offset(size.width / 2f, size.height / 2f)
            viewport.value = Viewport(density, size, centerPx){sceneGraph}
            sceneGraph.attach(viewport.value)
            isReady.value = true
            return@Canvas
        }
        // vp.size is the size from that first pass, because the viewport is rebuilt only while
        // isReady is false.
        val vp = viewport.value
        val sizePx = vp.size
        // Nodes are painted in the order nodes() returns them, so later nodes cover earlier ones.
        for (node in sceneGraph.nodes()) {
            val t = node.transform
            when (node) {
                is ShaderNode -> {
                    // The unrotated path gives the bounds used to size the shader, and the rotated
                    // path is what gets drawn. Rotation is built into the path points, so the
                    // transform below only translates and scales. With unit-square points and a
                    // size of 200x100, the corners are at ±100, ±50 and the bounds are 200x100.
                    val path = createPathFromPoints(node.points, node.size, 0f, androidx.compose.ui.geometry.Offset.Zero)
                    val rawBounds = path.getBounds()
                    val rotatedPath = createPathFromPoints(node.points, node.size, t.rotation, androidx.compose.ui.geometry.Offset.Zero)

                    withTransform({
                        translate(t.offset.x, t.offset.y)
                        scale(t.scale, t.scale)
                        translate(sizePx.width / 2f, sizePx.height / 2f)
                    }) {
                        when (val fill = node.fill) {
                            is ShaderFill -> {
                                // fill.draw receives the unrotated bounds and the elapsed seconds
                                // before the path is painted with the shader.
                                fill.draw(this, fill.shader, androidx.compose.ui.geometry.Size(rawBounds.width, rawBounds.height), elapsedSeconds)
                                // RuntimeShader can only be set on the paint from API 33
                                val paint = androidx.compose.ui.graphics.Paint().asFrameworkPaint().apply {
                                    isAntiAlias = true
                                    // Below API 33 the paint has no shader, and the path is drawn
                                    // with the rest of the paint settings.
                                    shader = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) fill.shader else null
                                    // A style alpha of 0.5 gives 127, since toInt truncates 127.5.
                                    // The clamp keeps alpha values outside 0..1 in the 0..255
                                    // range.
                                    alpha = (255 * node.style.alpha).toInt().coerceIn(0, 255)
                                }
                                // The native canvas is used so that the framework Paint can be
                                // passed in. The transform set up by withTransform still applies
                                // to it.
                                drawContext.canvas.nativeCanvas.drawPath(rotatedPath.asAndroidPath(), paint)
                            }
                            is BrushFill -> drawPath(rotatedPath, fill.brush, node.style.alpha)
                            is ColorFill -> drawPath(rotatedPath, fill.color, node.style.alpha)
                        }
                        // The marker is drawn inside the node transform, so it sits at the node
                        // origin and scales with the node.
                        if (debug) {
                            // origin marker of the node
                            drawLine(color = Color.h(), start = Offset(-20f, 0f), end = Offset(20f, 0f), strokeWidth = 2f)
                            drawLine(color = Color.h(), start = Offset(0f, -20f), end = Offset(0f, 20f), strokeWidth = 2f)
                        }
                    }
                }

                is PathNode -> {
                    val rawBounds = createPathFromPoints(node.points, node.size, 0f, androidx.compose.ui.geometry.Offset.Zero).getBounds()
                    val sizePathTransformed =createPathFromPoints(node.points, node.size, t.rotation, androidx.compose.ui.geometry.Offset.Zero)
                    withTransform({
                        // The shadow's extra 8 px translation is applied outside the scale, so it
                        // stays 8 canvas pixels at any node scale.
                        translate(t.offset.x + 8f, t.offset.y + 8f) // shadow offset
                        scale(t.scale, t.scale)
                        translate(sizePx.width / 2f, sizePx.height / 2f)
                    }) {
                        // The shadow is drawn before the fill so that the fill paints over it.
                        drawPath(
                            path = sizePathTransformed,
                            color = Color.a().copy(alpha = 0.25f)
                        )
                    }
                    withTransform({
                        translate(t.offset.x, t.offset.y)
                        scale(t.scale, t.scale)
                        translate(sizePx.width / 2f, sizePx.height / 2f)
                    }) {
                        when (val fill = node.fill) {
                            is ShaderFill -> {
                                // Same steps as the ShaderNode branch, but the path here is the
                                // one whose points already include the rotation.
                                fill.draw(this, fill.shader, Size(rawBounds.width, rawBounds.height), elapsedSeconds)
                                // RuntimeShader can only be set on the paint from API 33
                                val paint = androidx.compose.ui.graphics.Paint().asFrameworkPaint().apply {
                                    isAntiAlias = true
                                    shader = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) fill.shader else null
                                    alpha = (255 * node.style.alpha).toInt().coerceIn(0, 255)
                                }
                                drawContext.canvas.nativeCanvas.drawPath(sizePathTransformed.asAndroidPath(), paint)
                            }
                            is BrushFill -> drawPath(sizePathTransformed, fill.brush, node.style.alpha)
                            is ColorFill -> drawPath(sizePathTransformed, fill.color, node.style.alpha)
                        }
                        if (debug) {
                            // origin marker of the node
                            drawLine(color = Color.h(), start = Offset(-20f, 0f), end = Offset(20f, 0f), strokeWidth = 2f)
                            drawLine(color = Color.h(), start = Offset(0f, -20f), end = Offset(0f, 20f), strokeWidth = 2f)
                        }
                    }
                }

                is ImageNode -> {
                    // Unlike the path branches, rotation here comes from the canvas transform. The
                    // whole source bitmap is stretched onto node.size.
                    withTransform({
                        translate(t.offset.x, t.offset.y)
                        scale(t.scale, t.scale)
                        rotate(t.rotation)
                        translate(sizePx.width / 2f, sizePx.height / 2f)
                    }) {
                        val imageSize = node.size
                        // Destination values are rounded to whole pixels: a size of 100x50 gives a
                        // destination offset of (-50,-25) and a destination size of 100x50.
                        drawImage(
                            image = node.image,
                            srcOffset = IntOffset.Zero,
                            srcSize = IntSize(node.image.width, node.image.height),
                            dstOffset = IntOffset(
                                (-imageSize.width / 2f).roundToInt(),
                                (-imageSize.height / 2f).roundToInt()
                            ),
                            dstSize = IntSize(imageSize.width.roundToInt(), imageSize.height.roundToInt()),
                            alpha = node.style.alpha
                        )
                    }
                }
            }
            // The outline uses the same transform order as drawHighlight, rotating before scaling,
            // and strokes a rectangle the size of node.size.
            if (debug && node is HighlightableNode) {
                // bounds outline
                val boundsSize = node.size
                withTransform({
                    translate(t.offset.x, t.offset.y)
                    rotate(t.rotation)
                    scale(t.scale, t.scale)
                    translate(sizePx.width / 2f, sizePx.height / 2f)
                }) {
                    drawRect(
                        color = Color.e(),
                        topLeft = Offset(-boundsSize.width / 2f, -boundsSize.height / 2f),
                        size = boundsSize,
                        style = Stroke(width = 2f)
                    )
                }
            }
            // Called for every node right after that node is drawn, so the highlight sits on top
            // of it. drawHighlight itself picks out the tapped node.
            if( debug) {
               drawHighlight(
                    this,
                    node,
                    sizePx,
                    highlightDuration = 1000
                )
           }
        }
        // The crosshair marks the viewport centre, the point that node offsets are measured from.
        if( debug) {
            // Crosshair in center
            val crossSize = 20f
            drawLine(
                color = Color.h(),
                start = androidx.compose.ui.geometry.Offset(sizePx.width / 2f - crossSize, sizePx.height / 2f),
                end = androidx.compose.ui.geometry.Offset(sizePx.width / 2f + crossSize, sizePx.height / 2f),
                strokeWidth = 2f
            )
            drawLine(
                color = Color.h(),
                start = androidx.compose.ui.geometry.Offset(sizePx.width / 2f, sizePx.height / 2f - crossSize),
                end = androidx.compose.ui.geometry.Offset(sizePx.width / 2f, sizePx.height / 2f + crossSize),
                strokeWidth = 2f
            )
            // The FPS text is drawn with a framework Paint at baseline (32,64). The value is
            // truncated, so 59.9 shows as 59.
            drawIntoCanvas {
                val paint = Paint().apply {
                    color = android.graphics.Color.BLACK
                    textSize = 64f
                    isAntiAlias = true
                    setShadowLayer(4f, 2f, 2f, android.graphics.Color.LTGRAY)
                }
                it.nativeCanvas.drawText(
                    "FPS: ${fps.floatValue.toInt()}",
                    32f,
                    64f,
                    paint
                )
            }
        }
    }
}

/**
 * Points are fractions of the node size on each axis. Subtracting 0.5 and multiplying by the size
 * centres them on the origin; they are then rotated and shifted by offset. With a 200x100 size,
 * (0.75, 0.25) becomes (50, -25) before rotation.
 */
private fun createPathFromPoints(
    points: List<Pair<Float, Float>>,
    sizePx: androidx.compose.ui.geometry.Size,
    rotation: Float,
    offset: androidx.compose.ui.geometry.Offset
    ): Path {

        val centeredPoints = points.map { (x, y) ->
            val shiftedX = (x - 0.5f) * sizePx.width
            val shiftedY = (y - 0.5f) * sizePx.height
            val shiftedOffset = androidx.compose.ui.geometry.Offset(shiftedX, shiftedY)
            val rotatedOffset = shiftedOffset.rotated(rotation)
            rotatedOffset + offset
        }

        val path = Path()
        // An empty list gives an empty path. A single point gives a move and a close, which
        // encloses no area.
        if (centeredPoints.isNotEmpty()) {
            path.moveTo(centeredPoints.first().x, centeredPoints.first().y)
            centeredPoints.drop(1).forEach { path.lineTo(it.x, it.y) }
            path.close()
        }
        return path
    }
