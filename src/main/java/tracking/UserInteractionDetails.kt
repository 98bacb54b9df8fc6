/*
 * Carries an interaction event's schema, checkout contexts and owning team.
 */
package tracking

import analytics.CheckoutContext

data class UserInteractionDetails(
    val schema: String,
    val contexts: List<CheckoutContext>,
    val team: TrackingTeam
)
