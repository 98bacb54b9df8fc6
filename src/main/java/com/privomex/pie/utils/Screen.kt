package com.privomex.pie.utils

/**
 * Used for detecting the device type.
 * @param size Size of the device detected.
 * @param orientation orientation of the device.
 */
data class Screen(
    val size: DeviceType,
    val orientation: Orientation,
)
