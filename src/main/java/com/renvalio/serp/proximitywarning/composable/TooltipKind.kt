package com.renvalio.serp.proximitywarning.composable

/**
 * This enum defines which tooltip you want to display.
 */
enum class TooltipKind {
    PROXIMITY_WARNING,

    NEARBY_ADDRESS_CANDIDATE,

    AUTO_SWITCH_WITH_UNDO,

    /**
     * Show nothing.
     */
    NONE
}
