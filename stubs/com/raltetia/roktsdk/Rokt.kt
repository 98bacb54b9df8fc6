// Stand-in for the Rokt SDK (com.raltetia.roktsdk; no artifact is served): its placement
// composable and its event stream. No ads are served: the layout draws nothing and a placement
// reports no events.
package com.raltetia.roktsdk

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/** What a placement reports while it is shown; a closed, completed or failed one is done. */
sealed class RoktEvent {
    data object PlacementClosed : RoktEvent()
    data object PlacementCompleted : RoktEvent()
    data object PlacementFailure : RoktEvent()
}

object Rokt {
    /** The events of the placement [placementName]; none without an ads service. */
    fun events(placementName: String): Flow<RoktEvent> = emptyFlow()
}

/** The embedded placement [placeholder] at [location], sent [attributes]; without an ads service there is no offer to draw. */
@Composable
fun RoktLayout(
    active: Boolean,
    placeholder: String,
    attributes: Map<String, String>,
    location: String?,
    modifier: Modifier = Modifier,
    onLoad: () -> Unit = {},
    onEmbeddedInteraction: () -> Unit = {},
    onEmbeddedUnload: () -> Unit = {},
    onUnload: (Exception?) -> Unit = {},
) {
}
