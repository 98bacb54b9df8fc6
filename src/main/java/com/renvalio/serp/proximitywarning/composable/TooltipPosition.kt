/*
 * Lists where a tooltip may sit; BottomLeft, the only entry, does not shift left.
 */
package com.renvalio.serp.proximitywarning.composable

enum class TooltipPosition(internal val shiftsLeft: Boolean) {
    BottomLeft(shiftsLeft = false),
}
