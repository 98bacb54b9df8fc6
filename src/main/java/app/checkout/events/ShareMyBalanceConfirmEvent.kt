/*
 * Builds the analytics event sent when sharing a balance is confirmed, under its own fixed schema
 * with basket, partner and menu contexts, and Consolidations as the default team.
 */
package app.checkout.events

import analytics.CheckoutContext
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

class ShareMyBalanceConfirmEvent(
    cxBasket: CheckoutContext,
    cxPartner: CheckoutContext,
    cxMenu: CheckoutContext,
    team: Team = Team.Consolidations,
) : SimpleEvent(
    "iglu:jet.cust.checkout/shareMyBalance_confirm/jsonschema/1-0-0",
    team = team,
    contexts = listOf(cxBasket, cxPartner, cxMenu)
)
