/*
 * Draws a fixed pin at the centre of a map-validation view, with an address label above it, and
 * reports how far the camera target has moved from the geolocated point. On each composition
 * classifyPinState compares the camera target with the coordinates from initialPinData and passes
 * the result to updatePinState. Its moving flag drives the pin lift and the label fade. Its
 * distance flag picks the warning layout and the text.
 */
package com.renvalio.location.mapvalidation.composable

import android.view.View
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntOffsetAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraMoveStartedReason
import com.google.maps.android.compose.CameraPositionState
import com.privomex.pie2.utils.pxToDp
import address.Address2 as Address
import geodistance.distanceBetween
import hapticsettings.HapticChecker
import haptics.HapticStrength as HapticPattern
import haptics.performHaptic
import mapvalidationresources.R
import pieresources.R as PieR
import pincontainer.PinMovementContainer
import app.map.validation.MapValidationState
import app.map.validation.PinState
import textformat.formattedStringResource
import theme.ThemeValues
import kotlin.math.roundToInt

@Composable
internal fun MapValidationPin(
    isPinMoving: Boolean,
    initialPinData: MapValidationState.InitialPinData,
    cameraPositionState: CameraPositionState,
    updatePinState: (PinState) -> Unit,
    modifier: Modifier = Modifier,
) {
    // This is the fixed reference point that the camera target is measured against; it is not the
    // camera target itself.
    val geolocatedLatLng = LatLng(
        initialPinData.latitudeGeolocation,
        initialPinData.longitudeGeolocation,
    )

    // Runs on every recomposition, so updatePinState can receive the same PinState many times in a
    // row.
    val pinState: PinState = classifyPinState(cameraPositionState, geolocatedLatLng)
    updatePinState(pinState)

    // Both animations follow the classified moving flag, while PinMovementContainer below takes
    // the isPinMoving parameter; these are separate inputs.
    val animationOffset = animationOffset(pinState.isPinMoving)
    val alphaAnimation = alphaAnimation(pinState.isPinMoving)

    // Both heights start at 0.dp, so the first frame places the label and pin as if they had no
    // height. onSizeChanged then stores the measured height, which recomputes the offsets.
    var bubbleHeight by remember { mutableStateOf(0.dp) }
    var labelHeight by remember { mutableStateOf(0.dp) }
    val spaceBetweenLabelAndPin = ThemeValues.getSpacings().medium
    val density = LocalDensity.current
    val address: Address? = initialPinData.address

    PinMovementContainer(isMoving = isPinMoving) {
        Box(modifier = modifier.fillMaxSize()) {
            // This box only fills the width, so it takes the label's height and sits at the top of
            // the outer Box, while maxHeight still reports the outer height. With a maxHeight of
            // 600dp and a 40dp label, the offset is 300 - 40 - 72 = 188dp, which puts the label's
            // bottom edge 72dp above the centre.
            BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
                // The label sits above the vertical centre, shifted by its own measured height
                val labelModifier = Modifier
                    .align(Alignment.Center)
                    .offset(y = maxHeight / 2 - labelHeight - 72.dp)
                    .onSizeChanged { labelHeight = it.height.pxToDp(density) }
                    .clip(RoundedCornerShape(ThemeValues.getSpacings().small))
                    .graphicsLayer { alpha = alphaAnimation }
                    .background(ThemeValues.getColors().labelBackground)
                // The fixed 280dp width is used only in the far case, which also adds the warning
                // icon; the near case wraps its text.
                Row(
                    modifier = if (pinState.isTooFar) labelModifier.width(280.dp) else labelModifier,
                ) {
                    if (pinState.isTooFar) {
                        Image(
                            painter = painterResource(PieR.drawable.ic_pie_alert_info_alert_triangle),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = spaceBetweenLabelAndPin, top = spaceBetweenLabelAndPin)
                                .size(20.dp),
                            colorFilter = ColorFilter.tint(ThemeValues.getColors().alertIcon),
                        )
                    }
                    // A non-blank streetLine is used first, then formattedAddress. An empty string
                    // is used when there is no address or neither field is present, so a blank
                    // streetLine falls through to formattedAddress.
                    Text(
                        modifier = Modifier
                            .padding(spaceBetweenLabelAndPin)
                            .align(Alignment.CenterVertically),
                        text = formattedStringResource(
                            if (pinState.isTooFar) R.string.map_validation_pin_far_text else R.string.map_validation_pin_close_text,
                            address?.streetLine?.ifBlank { address?.formattedAddress } ?: address?.formattedAddress ?: "",
                            ThemeValues.getTypography().bodyBold,
                            ThemeValues.getColors().labelText,
                        ),
                        color = ThemeValues.getColors().labelText,
                        textAlign = TextAlign.Start,
                        style = ThemeValues.getTypography().body,
                    )
                }
            }
            // This uses the same wrap-height placement as the label: the column's bottom edge
            // lands 4dp below the vertical centre, which puts the pointer dot at its foot on the
            // map centre.
            BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
                Column(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .offset(y = maxHeight / 2 - bubbleHeight + 4.dp)
                        .onSizeChanged { bubbleHeight = it.height.pxToDp(density) },
                ) {
                    // The lambda offset moves only where the pin image is placed, not its layout
                    // size, and it is not applied to the pointer, so the dot stays still while the
                    // pin lifts.
                    val pinModifier = Modifier
                        .offset { animationOffset }
                        .align(Alignment.CenterHorizontally)
                        .size(40.dp, 48.dp)
                    val pinPainter = if (ThemeValues.isDarkTheme()) {
                        painterResource(R.drawable.ic_location_pin_map_validation_dark)
                    } else {
                        painterResource(R.drawable.ic_location_pin_map_validation)
                    }
                    Image(
                        painter = pinPainter,
                        contentDescription = null,
                        modifier = pinModifier,
                    )
                    val pointerModifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(ThemeValues.getSpacings().small)
                        .size(8.dp, 8.dp)
                    val pointerPainter = if (ThemeValues.isDarkTheme()) {
                        painterResource(R.drawable.ic_location_pin_pointer_map_validation_dark)
                    } else {
                        painterResource(R.drawable.ic_location_pin_pointer_map_validation)
                    }
                    Image(
                        painter = pointerPainter,
                        contentDescription = null,
                        modifier = pointerModifier,
                    )
                }
            }
        }
    }
}

@Composable
private fun alphaAnimation(isMoving: Boolean): Float {
    // The label fades to 0 while the camera moves and returns to 1 when it stops, using the
    // default animation spec.
    return animateFloatAsState(targetValue = if (isMoving) 0f else 1f, label = "").value
}

@Composable
private fun animationOffset(isMoving: Boolean): IntOffset {
    val view = LocalView.current
    // The lift is the medium spacing converted to pixels and negated so the pin moves up; for
    // example, 16dp at density 2 gives -32. Rounding is needed because IntOffset holds whole
    // pixels.
    val liftOffset = -with(LocalDensity.current) { ThemeValues.getSpacings().medium.toPx() }.roundToInt()
    val targetOffset = if (isMoving) IntOffset(0, liftOffset) else IntOffset.Zero
    // finishedListener fires when the offset animation reaches its target, after the lift and
    // after the drop alike.
    val offset = animateIntOffsetAsState(
        targetValue = targetOffset,
        label = "",
        finishedListener = { view performSoftHaptic HapticPattern.Soft },
    ).value
    return offset
}

/**
 * The given pattern plays only when HapticChecker reports that haptics are enabled. The labelled
 * this is needed because inside with(HapticChecker) a plain this refers to HapticChecker, not the
 * View.
 */
private infix fun View.performSoftHaptic(pattern: HapticPattern) {
    with(HapticChecker) {
        if (isEnabled()) this@performSoftHaptic.performHaptic(pattern)
    }
}

/**
 * The two flags hold whether the camera is moving and whether distanceToCenter is above 600.0.
 * While the camera moves, the distance counts whatever started the move. Once the camera is still,
 * a move begun for any other reason gives false for both flags but still passes the distance on;
 * for example, a distance of 900.0 yields (false, false, 900.0).
 */
private fun classifyPinState(cameraPositionState: CameraPositionState, geoLocatedLatLng: LatLng): PinState {
    val distanceToCenter = distanceBetween(geoLocatedLatLng, cameraPositionState.position.target)

    return if (cameraPositionState.isMoving) {
        if (distanceToCenter > 600.0) {
            PinState(true, true, distanceToCenter)
        } else {
            PinState(true, false, distanceToCenter)
        }
    } else {
        // Once stopped, the distance only counts after a gesture or a developer animation moved the camera
        if (cameraPositionState.cameraMoveStartedReason == CameraMoveStartedReason.GESTURE ||
            cameraPositionState.cameraMoveStartedReason == CameraMoveStartedReason.DEVELOPER_ANIMATION
        ) {
            if (distanceToCenter > 600.0) {
                PinState(false, true, distanceToCenter)
            } else {
                PinState(false, false, distanceToCenter)
            }
        } else {
            PinState(false, false, distanceToCenter)
        }
    }
}
