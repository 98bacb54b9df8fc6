package com.privomex.pie2.components

/**
 * Either keep the content in one line or wrap it vertically.
 */
private enum class LineMode {
    /**
     * This enum is private to the file, so it can only be used within LineMode.kt.
     */
    OneLine,
    MultiLine
}
