/*
 * Draws composable pins, lines and pulses over a Google map by projecting coordinates itself
 * instead of using map markers. MapComposeLayer reads the camera target and zoom from a
 * CameraPositionState, builds a MapProjection from Web Mercator world pixels and provides it
 * through LocalMapProjection. AtLocation and the Canvas-based drawers read that projection to
 * place their content in layer pixels. Because the projection is rebuilt from
 * cameraPositionState.position on each composition, the overlays follow the camera as it
 * recomposes the layer. Content composed outside MapComposeLayer gets the default projection,
 * which puts every location at the top-left corner.
 */
package welvavex

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.review.ui.OrderTrackingUiModel.WelvaVexUiModel.DriverMarkerUiModel
import app.review.ui.OrderTrackingUiModel.WelvaVexUiModel.RestaurantMarkerUiModel
import coil.compose.rememberAsyncImagePainter
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import pie.R as PieR
import theme.HiPieTheme
import theme.PieTheme

/** Where a map location lies on the layer, in pixels, for the camera the layer was drawn with. */
internal fun interface MapProjection {
    /**
     * The result is in pixels from the layer's top-left corner, and the camera target maps to the
     * layer's centre.
     */
    fun toScreen(location: LatLng): Offset
}

/**
 * The default projection returns Offset.Zero for any location. Being static, each new projection
 * recomposes all content under the provider, not only the readers.
 */
private val LocalMapProjection = staticCompositionLocalOf<MapProjection> { MapProjection { Offset.Zero } }

/**
 * A layer of composables over the map: its content places itself at map locations through the
 * camera of [cameraPositionState] (Web Mercator, a 256 dp world at zoom 0, as the map draws it),
 * and moves with the camera.
 */
@Composable
internal fun MapComposeLayer(
    cameraPositionState: CameraPositionState,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Density turns the 256 dp world into pixels, since the constraints and offsets below are all
    // in pixels.
    val density = LocalDensity.current.density
    BoxWithConstraints(modifier) {
        val width = constraints.maxWidth
        val height = constraints.maxHeight
        val camera = cameraPositionState.position
        // World width in pixels doubles per zoom level: zoom 15 at density 2.75 gives 256 × 32768
        // × 2.75 = 23,068,672 px. Fractional zoom scales it continuously.
        val worldSize = 256.0 * 2.0.pow(camera.zoom.toDouble()) * density
        // Every location is placed by its offset from this camera-target point in the same world
        // pixels.
        val centre = worldPoint(camera.target, worldSize)
        val projection = MapProjection { location ->
            val point = worldPoint(location, worldSize)
            // Moves the camera target to the layer's centre: a location 100 px east of the target
            // in world pixels lands 100 px right of width / 2.
            Offset((point.x - centre.x + width / 2f), (point.y - centre.y + height / 2f))
        }
        // Every composable inside content, at any depth, reads this projection.
        CompositionLocalProvider(LocalMapProjection provides projection) {
            Box(Modifier.fillMaxSize()) { content() }
        }
    }
}

private fun worldPoint(location: LatLng, worldSize: Double): Offset {
    // Longitude is linear: -180 gives x 0, 0 gives half the world width, and 180 gives the full
    // width.
    val x = (location.longitude + 180.0) / 360.0 * worldSize
    val sinLatitude = sin(Math.toRadians(location.latitude))
    // Mercator y grows southward: the equator (sin 0) gives 0.5 × worldSize and northern latitudes
    // give smaller y, so north is up.
    val y = (0.5 - ln((1 + sinLatitude) / (1 - sinLatitude)) / (4 * PI)) * worldSize
    return Offset(x.toFloat(), y.toFloat())
}

/** Places [content] so that its bottom centre (a pin's tip) stands on [location]. */
@Composable
private fun AtLocation(location: LatLng, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // The lambda below captures this projection, so a new camera recomposes this Box and places
    // the content again.
    val projection = LocalMapProjection.current
    Box(
        modifier.layoutAt { width, height ->
            val point = projection.toScreen(location)
            // Centres the content on the point and lifts it by its full height: a 44 × 48 px pin
            // at point (500, 300) is placed at (478, 252).
            IntOffset((point.x - width / 2f).roundToInt(), (point.y - height).roundToInt())
        },
    ) { content() }
}

/**
 * Drops the minimum constraints, so a stretching parent cannot enlarge the child, and lets the
 * caller choose the offset from the measured size.
 */
private fun Modifier.layoutAt(position: (Int, Int) -> IntOffset): Modifier =
    layout { measurable, constraints ->
        val placeable = measurable.measure(constraints.copy(minWidth = 0, minHeight = 0))
        layout(placeable.width, placeable.height) {
            // The offset is applied within this node's own layout, on top of wherever the parent
            // places the node.
            placeable.place(position(placeable.width, placeable.height))
        }
    }

/** The straight dashed line from the restaurant to the customer, when no route is drawn. */
@Composable
internal fun RestaurantToCustomerLine(restaurantLocation: LatLng, customerLocation: LatLng) {
    val projection = LocalMapProjection.current
    val colour = PieTheme.colors.brand_primary_normal
    // A full-layer canvas, so projected points serve directly as canvas coordinates; the line is 3
    // dp wide with 8 dp dashes and 6 dp gaps.
    Canvas(Modifier.fillMaxSize()) {
        drawLine(
            color = colour,
            start = projection.toScreen(restaurantLocation),
            end = projection.toScreen(customerLocation),
            strokeWidth = 3.dp.toPx(),
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(8.dp.toPx(), 6.dp.toPx())),
        )
    }
}

/** A stop on the driver's way: a small ringed dot. */
@Composable
internal fun WaypointMarker(location: LatLng) {
    val projection = LocalMapProjection.current
    val ring = PieTheme.colors.brand_primary_normal
    val fill = HiPieTheme.colors.markerIcon
    Canvas(Modifier.fillMaxSize()) {
        val centre = projection.toScreen(location)
        // The 6 dp ring colour goes first and the 3 dp fill over it, leaving a 3 dp band of ring
        // around the dot.
        drawCircle(ring, radius = 6.dp.toPx(), center = centre)
        drawCircle(fill, radius = 3.dp.toPx(), center = centre)
    }
}

/** The customer's pin: a house. */
@Composable
internal fun CustomerMarker(location: LatLng, modifier: Modifier = Modifier) {
    AtLocation(location, modifier) {
        MapMarker(icon = PieR.drawable.ic_pie_home_house, backgroundTint = PieTheme.colors.brand_primary_normal)
    }
}

/** A ring pulsing out from the restaurant, drawn while the driver's whereabouts are unknown. */
@Composable
internal fun RestaurantHighlight(location: LatLng) {
    val projection = LocalMapProjection.current
    val colour = PieTheme.colors.brand_primary_normal
    // Pulse runs linearly from 0 to 1 every 1,500 ms and restarts, so the ring jumps back to small
    // and opaque each cycle.
    val pulse by rememberInfiniteTransition(label = "restaurant_pulse").animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(1_500, easing = LinearEasing), RepeatMode.Restart),
        label = "restaurant_pulse_radius",
    )
    Canvas(Modifier.fillMaxSize()) {
        // Radius grows from 24 dp to 64 dp while alpha falls from 0.4 to 0; at pulse 0.5 the ring
        // has a 44 dp radius at alpha 0.2.
        drawCircle(
            color = colour.copy(alpha = 0.4f * (1f - pulse)),
            radius = (24.dp + 40.dp * pulse).toPx(),
            center = projection.toScreen(location),
        )
    }
}

/** The restaurant's pin: its logo from [RestaurantMarkerUiModel.iconUrl] in a ringed circle. */
@Composable
internal fun RestaurantMarker(uiModel: RestaurantMarkerUiModel, modifier: Modifier = Modifier) {
    AtLocation(uiModel.location, modifier) {
        // The bottom padding makes the node 48 dp tall, so the 44 dp circle sits 4 dp above the
        // location. The clip applies to the logo.
        Box(
            Modifier
                .padding(bottom = 4.dp)
                .size(44.dp)
                .border(2.dp, PieTheme.colors.brand_primary_normal, CircleShape)
                .background(HiPieTheme.colors.buttonBackground, CircleShape)
                .clip(CircleShape),
        ) {
            // An empty iconUrl leaves only the ringed background, and no image is requested.
            if (uiModel.iconUrl.isNotEmpty()) {
                // The logo loads asynchronously and is cropped to fill the circle.
                Image(
                    painter = rememberAsyncImagePainter(uiModel.iconUrl),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    }
}

/**
 * The driver's pin at the driver's location, in the model's icon; dimmed while the location is
 * not active. Shown while [isVisible]; a tap calls [onClick].
 */
@Composable
internal fun DriverMarker(
    driverMarkerUiModel: DriverMarkerUiModel,
    isVisible: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // A missing location or isVisible false composes nothing, leaving neither a pin nor a tap
    // target.
    val location = driverMarkerUiModel.location ?: return
    if (!isVisible) return
    AtLocation(location, modifier) {
        // Only the pin's own area takes taps.
        Box(Modifier.clickable(onClick = onClick)) {
            // An inactive driver's pin gets a gray background instead of the brand colour.
            MapMarker(
                icon = driverMarkerUiModel.icon,
                backgroundTint = if (driverMarkerUiModel.isActive) PieTheme.colors.brand_primary_normal else Color.Gray,
            )
        }
    }
}
