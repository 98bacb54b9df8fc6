package com.renvalio.app

import age.verification.AgeVerificationServiceFactory
import age.verification.usecase.MitIdAgeVerificationUseCase
import ageverification.AgeVerificationRepository
import app.agecheck.AgeVerificationTracker
import com.privomex.age.verification.ui.AgeVerificationFlowActivity
import com.privomex.age.verification.ui.AgeVerificationFlowActivityInjector
import com.privomex.age.verification.ui.mitid.MitIdAgeVerificationViewModel
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.tracker.JetEventTracker
import dispatchers.CoroutineDispatchers
import logging.Logger
import redirect.MitIdRedirectUrlHandler

/** The age verification flow's activity: its screens take their view models from the factory. */
internal class AgeVerificationFlowInjection(private val app: JEApplicationComponent) : AgeVerificationFlowActivityInjector {
    override fun injectActivity(activity: AgeVerificationFlowActivity) = Unit
}

/**
 * The MitID verification over the server's age verification, whose service takes the brand's API
 * URL: the server setting.
 */
private fun JEApplicationComponent.mitIdAgeVerificationUseCase(): MitIdAgeVerificationUseCase {
    val service = AgeVerificationServiceFactory.createAgeVerificationService(appConfiguration(), retrofit)
    return MitIdAgeVerificationUseCase(AgeVerificationRepository(service), CoroutineDispatchers(), MitIdRedirectUrlHandler())
}

/** The age verification's events, logged like the app's other analytics events. */
private val ageVerificationEventTracker = object : JetEventTracker {
    override fun trackEvent(event: SimpleEvent) = Logger.log("event", event.schema, event.team, event.contexts)
}

/** The age verification view models that their screens create with the checkout's tracking data. */
internal fun JEApplicationComponent.agecheckAssistedFactories(): Map<Class<*>, Any> = mapOf(
    MitIdAgeVerificationViewModel::class.java to MitIdAgeVerificationViewModel.Factory { trackingData ->
        MitIdAgeVerificationViewModel(mitIdAgeVerificationUseCase(), AgeVerificationTracker(ageVerificationEventTracker), trackingData)
    },
)
