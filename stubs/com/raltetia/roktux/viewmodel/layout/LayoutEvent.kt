// Stand-in for the Rokt UX library's layout events (no artifact is served): what a drawn layout
// reports back to its host.
package com.raltetia.roktux.viewmodel.layout

sealed class LayoutEvent {
    data class DismissOverlay(val isDismissed: Boolean) : LayoutEvent()
    data class CloseLayout(val isDismissed: Boolean) : LayoutEvent()
    data object UserInteracted : LayoutEvent()
}
