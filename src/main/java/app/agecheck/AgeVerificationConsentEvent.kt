/*
 * Builds the analytics event for an age-verification consent at checkout. It fixes the schema and
 * owning team, and passes the partner, basket and external verification contexts, in that order,
 * to SimpleEvent.
 */
package app.agecheck

import com.privomex.analytics.model.cust.ContextBasketV1_0_2
import com.privomex.analytics.model.cust.ContextPartnerV1_0_0
import com.privomex.analytics.model.cust.checkout.ContextExternalAgeVerificationV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

class AgeVerificationConsentEvent(
    partnerContext: ContextPartnerV1_0_0,
    basketContext: ContextBasketV1_0_2,
    ageVerificationExternalContext: ContextExternalAgeVerificationV1_0_0,
) : SimpleEvent(
    schema = "iglu:jet.cust.checkout/ageVerification_consent/jsonschema/1-0-0",
    team = Team.NewMarketEnablement,
    contexts = listOf(partnerContext, basketContext, ageVerificationExternalContext)
) {
    /**
     * The companion is empty; it gives the class a Companion name that extensions can be declared
     * on.
     */
    companion object
}
