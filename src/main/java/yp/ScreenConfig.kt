package yp

/**
 * How a destination asks its host to lay it out.
 */
sealed interface ScreenConfig {
    sealed interface Mode {
        data class Flag(val value: Boolean) : Mode
    }
}
