package screen

/**
 * How a screen lays out its list and its detail: one pane at a time on a compact window, or both
 * side by side, the list taking [screenFraction] of the width.
 */
enum class ScreenContentType(val screenFraction: Float) {
    SINGLE_PANE(1f),
    DUAL_PANE(0.5f),
}

val ScreenContentType.showSinglePane: Boolean get() = this == ScreenContentType.SINGLE_PANE
