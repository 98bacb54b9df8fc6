/*
 * A value that pairs a DeviceType with an Orientation and is equal when both match.
 */
package com.privomex.pie2.utils

data class Screen(val size: DeviceType, val orientation: Orientation)
