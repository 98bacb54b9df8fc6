package ixtenix

import analytics.Analytics
import auth2.AuthRepository
import basketdata.BasketCache
import configuration.JetAssistantConfig as Config
import config.Session
import app.brand.CountryCode
import app.routing.IntentRouter

/**
 * Each getter is read at most once per IxteNixDependencies instance, through its lazy
 * properties.
 */
interface IxteNixComponent {
    fun getConfig(): Config
    fun getAnalytics(): Analytics
    fun getPreferences(): BasketCache
    fun getChatSource(): AuthRepository
    fun countryCode(): CountryCode
    fun getSession(): Session
    fun navigator(): IntentRouter
}
