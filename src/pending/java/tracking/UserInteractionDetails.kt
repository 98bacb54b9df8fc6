package tracking

import V8.a_2

/**
 * Interaction event passed to logUserInteraction, tagged with its owning team.
 */
data class UserInteractionDetails(
    val schema: String,
    val contexts: List<a_2>,
    val team: TrackingTeam
)
