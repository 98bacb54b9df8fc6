/*
 * Two sizes a control can take: large or small.
 */
package com.privomex.pie2.components

enum class ControlSize {
    Large,

    Small
}
