/*
 * Pulls services from the IxteNixComponent entry point of an Activity and assembles an IxteNix
 * assistant from them. Config, session, chatSource and assistant are exposed. The other services
 * are private and are only used to build assistant, so the first read of assistant resolves all of
 * them.
 */
package ixtenix

import dagger.hilt.android.EntryPointAccessors
import analytics.Analytics
import android.app.Activity
import auth2.AuthRepository
import basketdata.BasketCache
import com.renvalio.assistant.IxteNix
import com.renvalio.assistant.IxteNixCallbacks
import configuration.JetAssistantConfig as Config
import config.Session
import app.brand.CountryCode
import app.routing.IntentRouter

/**
 * Nothing is resolved at construction; each property asks IxteNixComponent from the activity
 * on its first read, then keeps the result.
 */
class IxteNixDependencies(
    private val activity: Activity,
    private val ixteNixCallbacks: IxteNixCallbacks,
) {
    /**
     * Every lazy makes its own EntryPointAccessors.fromActivity call. For that call to succeed,
     * the activity's Hilt component must expose IxteNixComponent.
     */
    val config: Config by lazy { EntryPointAccessors.fromActivity(activity, IxteNixComponent::class.java).getConfig() }
    private val analytics: Analytics by lazy { EntryPointAccessors.fromActivity(activity, IxteNixComponent::class.java).getAnalytics() }
    private val preferences: BasketCache by lazy { EntryPointAccessors.fromActivity(activity, IxteNixComponent::class.java).getPreferences() }
    val session: Session by lazy { EntryPointAccessors.fromActivity(activity, IxteNixComponent::class.java).getSession() }
    val chatSource: AuthRepository by lazy { EntryPointAccessors.fromActivity(activity, IxteNixComponent::class.java).getChatSource() }
    private val countryCodeProvider: CountryCode by lazy { EntryPointAccessors.fromActivity(activity, IxteNixComponent::class.java).countryCode() }
    private val navigator: IntentRouter by lazy { EntryPointAccessors.fromActivity(activity, IxteNixComponent::class.java).navigator() }
    /**
     * chatSource is the same lazy instance as the public property, so the assistant and outside
     * callers share one AuthRepository.
     */
    val assistant: IxteNix by lazy { IxteNix(activity, navigator, chatSource, preferences, analytics, ixteNixCallbacks, countryCodeProvider) }
}
