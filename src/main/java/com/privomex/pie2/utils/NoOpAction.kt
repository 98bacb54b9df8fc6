package com.privomex.pie2.utils

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged

private val noOpAction: () -> Unit = {}

/**
 * Returns the same instance on every call, so equality checks between results hold.
 */
fun getNoOpAction(): () -> Unit = noOpAction

fun String.containsSpace(): Boolean = " " in this

/**
 * Only the height is reported, on each size change, after calculation is applied.
 */
fun Modifier.reportLayoutValue(
    updater: (Int) -> Unit, calculation: (Int) -> Int = { value -> value }
) = onSizeChanged { intSize ->
    updater(calculation(intSize.height))
}

val String.Companion.EMPTY: String
    get() = ""

/** The shared action that does nothing, for disabled or loading controls. */
fun NoOpAction(): () -> Unit = noOpAction
