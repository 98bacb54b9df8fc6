/*
 * Enumerates the size variants a button can take, from smallest to largest.
 */
package com.privomex.pie2.components

enum class ButtonSize {
    Small,
    Medium,
    Large
}
