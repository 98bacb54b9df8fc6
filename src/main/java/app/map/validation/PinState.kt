/*
 * Snapshot of the pin's movement flags and an integer change delta.
 */
package app.map.validation

data class PinState(val isPinMoving: Boolean, val isTooFar: Boolean, val mapPinChangeDelta: Int)
