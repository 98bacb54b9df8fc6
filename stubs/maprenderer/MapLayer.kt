// Stand-in for the map renderer (maps-compose's GoogleMap over Play services' MapView): the
// maps-compose 7.0.0 on the class path needs a newer Compose runtime than the build's, and the
// maps module of Google Play services is not on a device here. It draws a plain surface in the
// map type's colour and moves the camera as the user drags it, so that the pin can be set.
package maprenderer

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.MapType
import kotlin.math.cos
import kotlin.math.pow

/** The map under the pin: the camera the pin reads, kept inside [bounds], in [mapType]. */
@Composable
fun MapLayer(
    cameraPositionState: CameraPositionState,
    mapType: MapType,
    bounds: LatLngBounds?,
    showUserLocation: Boolean,
    modifier: Modifier = Modifier,
) {
    val colour = if (mapType == MapType.HYBRID || mapType == MapType.SATELLITE) Color(0xFF3B4A3A) else Color(0xFFE8E4DA)
    Box(
        modifier.background(colour).pointerInput(cameraPositionState, bounds) {
            detectDragGestures { change, drag ->
                change.consume()
                val position = cameraPositionState.position
                // Web Mercator: a 256 px world at zoom 0, twice as wide at each zoom level.
                val degreesPerPixel = 360.0 / (256.0 * 2.0.pow(position.zoom.toDouble()) * density)
                val latitude = position.target.latitude + drag.y * degreesPerPixel * cos(Math.toRadians(position.target.latitude))
                val longitude = position.target.longitude - drag.x * degreesPerPixel
                val target = LatLng(latitude.coerceIn(-85.0, 85.0), longitude)
                if (bounds == null || bounds.contains(target)) {
                    cameraPositionState.position = CameraPosition.fromLatLngZoom(target, position.zoom)
                }
            }
        },
    )
}
