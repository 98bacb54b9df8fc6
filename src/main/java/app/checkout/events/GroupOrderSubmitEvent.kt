/*
 * Builds the analytics event sent when a group order is submitted, under a fixed schema with
 * basket, partner and menu contexts, attributed by default to Consolidations.
 */
package app.checkout.events

import analytics.CheckoutContext
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

class GroupOrderSubmitEvent(
    cxBasket: CheckoutContext,
    cxPartner: CheckoutContext,
    cxMenu: CheckoutContext,
    team: Team = Team.Consolidations,
) : SimpleEvent(
    schema = "iglu:jet.cust/groupOrder_submit/jsonschema/1-0-0",
    team = team,
    contexts = listOf(cxBasket, cxPartner, cxMenu),
)
