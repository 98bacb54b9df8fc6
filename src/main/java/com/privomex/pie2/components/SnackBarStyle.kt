package com.privomex.pie2.components

/** How a toast arranges its parts: all on one line, or the action below a wrapped message. */
internal enum class SnackBarStyle {
    OneLine,
    MultiLine,
}
