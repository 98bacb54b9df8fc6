/*
 * Joins a string, the marker and an index into one key: "row" with 3 gives "row::3".
 */
package com.privomex.pie2.utils

object KeySuffixer {
    fun String.appendIndex(index: Int) =
        buildString {
            append(this@appendIndex)
            append(SUFFIX_MARKER)
            append(index)
        }

    private const val SUFFIX_MARKER = "::"
}
