/*
 * Turns a Consent record into an age-verification consent event and hands it to the injected
 * JetEventTracker. track builds partner and basket contexts from the ConsentData accessors, adds a
 * provider context, and sends exactly one event per call.
 */
package app.agecheck

import com.privomex.analytics.model.cust.ContextBasketV1_0_2
import com.privomex.analytics.model.cust.ContextPartnerV1_0_0
import com.privomex.analytics.model.cust.checkout.ContextExternalAgeVerificationV1_0_0
import com.renvalio.analytics.tracker.JetEventTracker
import tracking.trackedAmount

/**
 * Because the class implements a function type, calling an instance like a function returns its
 * tag string.
 */
class AgeVerificationTracker(private val eventTracker: JetEventTracker) : () -> String {
    /**
     * Holds a reference to trackerName, so invoke always yields the fixed tracker name.
     */
    private val tagSupplier = ::trackerName
    private fun trackerName(): String {
        return "AgeVerificationTracker"
    }

    private fun buildContexts(data: ConsentData) = run {
        // Only the partner id is set; the other three partner fields are passed as null.
        val partnerContext = ContextPartnerV1_0_0(data.partnerId(), null, null, null)
        // All three amounts go through trackedAmount before use. Arguments are positional: id,
        // total, delivery fee, service fee.
        val basketContext = ContextBasketV1_0_2(
            data.basketId(),
            trackedAmount(data.basketTotal()),
            trackedAmount(data.deliveryFee()),
            trackedAmount(data.serviceFee()),
        )
        partnerContext to basketContext
    }

    override fun invoke(): String {
        return tagSupplier()
    }

    fun track(data: ConsentData.Consent) {
        val (partnerContext, basketContext) = buildContexts(data)
        val ageVerificationExternalContext = ContextExternalAgeVerificationV1_0_0(
            provider = data.provider.alias,
        )
        eventTracker.trackEvent(
            AgeVerificationConsentEvent(
                partnerContext, basketContext, ageVerificationExternalContext
            )
        )
    }
}
