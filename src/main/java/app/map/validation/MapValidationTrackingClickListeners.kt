/*
 * Groups the screen's no-argument tracking callbacks so they travel as one value.
 */
package app.map.validation

data class MapValidationTrackingClickListeners(
    val trackCancelEvent: () -> Unit,
    val trackSkipEvent: () -> Unit,
    val trackDeliveryPinInfoEvent: () -> Unit,
    val trackResetPinEvent: () -> Unit
)
