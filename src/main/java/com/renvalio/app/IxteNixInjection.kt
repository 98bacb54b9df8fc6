package com.renvalio.app

import analytics.Analytics
import app.brand.CountryCode
import app.routing.IntentRouter
import auth2.AuthRepository
import basketdata.BasketCache
import config.Session
import configuration.JetAssistantConfig
import ixtenix.IxteNixComponent
import logging.Logger

/** The assistant entry's dependencies from the program's singletons. */
internal class IxteNixInjection(private val app: JEApplicationComponent) : IxteNixComponent {
    override fun getConfig(): JetAssistantConfig = app.assistant.config()

    // The build has no analytics tracker: the events go to the log.
    override fun getAnalytics(): Analytics = Analytics { event -> Logger.log("analytics", event) }

    override fun getPreferences(): BasketCache = app.basket.basketCache

    override fun getChatSource(): AuthRepository = app.authRepository

    override fun countryCode(): CountryCode = app.location.countryCode

    override fun getSession(): Session = Session(app.authRepository.getAuthStateFlow())

    override fun navigator(): IntentRouter = app.navigator()
}
