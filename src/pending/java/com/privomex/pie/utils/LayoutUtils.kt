package com.privomex.pie.utils

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.V_2

val noOpAction: () -> Unit = {}

val String.Companion.emptyString: String
    get() = ""

/**
 * calculation defaults to identity, so updater gets the raw value.
 */
fun Modifier.onPlacedSizeChanged(
    updater: (Int) -> Unit,
    calculation: (Int) -> Int = { it },
): Modifier = V_2.a(this) { layoutCoordinates ->
    updater(calculation(Y0.r_2.f(layoutCoordinates.a())))
}
