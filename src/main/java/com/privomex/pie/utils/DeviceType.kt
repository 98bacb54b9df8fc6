package com.privomex.pie.utils

/**
 * The two device types supported across all devices.
 */
enum class DeviceType {
    /**
     * toScreen returns Phone whenever width or height is Compact, otherwise Tablet.
     */
    Phone,
    Tablet,
}
