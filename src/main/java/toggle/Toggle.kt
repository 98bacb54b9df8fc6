package toggle

/** The position of a two-position toggle. */
enum class ToggleState { FIRST, SECOND }

/** Told the toggle's new position after the user switches it. */
fun interface OnSwitchListener {
    fun onSwitch(state: ToggleState)
}
