/*
 * Internal choice of whether text is laid out on one line or on several.
 */
package com.privomex.pie.components

internal enum class LineMode {
    OneLine,
    MultiLine,
}
