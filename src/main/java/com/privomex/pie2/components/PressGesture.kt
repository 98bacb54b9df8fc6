package com.privomex.pie2.components

/**
 * Type of gesture behind a press: a long press or a click.
 */
enum class PressGesture {
    LongPress,
    Click,
}
