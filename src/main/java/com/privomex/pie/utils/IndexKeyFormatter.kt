/*
 * Appends an index to a key, so "row" with 3 gives "row::3".
 */
package com.privomex.pie.utils

object IndexKeyFormatter {
    fun String.appendIndex(index: Int): String {
        return "$this::$index"
    }
}
