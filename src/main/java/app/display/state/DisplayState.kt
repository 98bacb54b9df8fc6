/*
 * Display state whose only case wraps the initial load state.
 */
package app.display.state

internal sealed class DisplayState {

    data class InitDisplayState(
        val state: DisplayLoadState
    ) : DisplayState()
}
