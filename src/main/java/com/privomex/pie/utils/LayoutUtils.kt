/*
 * Shared helpers: a do-nothing callback, an empty-string shortcut on String, and a modifier that
 * reports a placed height.
 */
package com.privomex.pie.utils

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onPlaced

val noOpAction: () -> Unit = {}

fun String.Companion.empty(): String = emptyString

val String.Companion.emptyString: String
    get() = ""

/**
 * After placement, the node's height in pixels goes through calculation and then to updater,
 * unchanged by default, so a height of 100 reaches updater as 100.
 */
fun Modifier.onPlacedSizeChanged(
    updater: (Int) -> Unit,
    calculation: (Int) -> Int = { it },
): Modifier = onPlaced { layoutCoordinates ->
    updater(calculation(layoutCoordinates.size.height))
}
