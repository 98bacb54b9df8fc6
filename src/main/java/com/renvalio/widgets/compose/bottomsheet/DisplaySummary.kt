package com.renvalio.widgets.compose.bottomsheet

/**
 * The positions a modal bottom sheet settles in.
 */
enum class DisplaySummary {
    Hidden,
    FitContent,
    FullScreen,
}
