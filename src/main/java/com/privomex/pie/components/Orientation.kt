/*
 * The two directions PieDivider switches on to choose which divider to draw.
 */
package com.privomex.pie.components

enum class Orientation {
    Horizontal,
    Vertical,
}
