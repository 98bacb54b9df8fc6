package display

/** How much room the screen has: one column of tiles, or tiles side by side. */
enum class DisplayMode {
    Compact,
    Expanded,
}
