/*
 * Lists the gestures that can open a tooltip: a long press or a click.
 */
package com.renvalio.serp.proximitywarning.composable

enum class TooltipTrigger {
    LongPress,

    Click,
}
