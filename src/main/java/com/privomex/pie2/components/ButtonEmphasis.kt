/*
 * Enumerates the two button emphasis values, Primary and Inverse.
 */
package com.privomex.pie2.components

enum class ButtonEmphasis {
    Primary,
    Inverse
}
