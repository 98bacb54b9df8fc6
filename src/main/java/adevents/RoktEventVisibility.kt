package adevents

import com.raltetia.roktsdk.RoktEvent

/** Whether an ads placement still shows after an event: a closed, completed or failed placement hides. */
object RoktEventVisibility {
    fun shouldShow(event: RoktEvent): Boolean =
        event !is RoktEvent.PlacementClosed && event !is RoktEvent.PlacementCompleted && event !is RoktEvent.PlacementFailure
}
