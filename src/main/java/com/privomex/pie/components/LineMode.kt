package com.privomex.pie.components

/**
 * Private to this file, so no other file can refer to it.
 */
private enum class LineMode {
    OneLine,
    MultiLine,
}
