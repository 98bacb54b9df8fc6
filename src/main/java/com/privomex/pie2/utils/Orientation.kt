/*
 * Two screen orientations, which Screen pairs with a DeviceType.
 */
package com.privomex.pie2.utils

enum class Orientation {
    Portrait,
    Landscape,
}
