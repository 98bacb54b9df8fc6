/*
 * Builds the configuration that the assistant chat SDK reads. Almost every setting is a lambda or
 * property reference, so its value is fetched from preferences, auth, the URL provider, the most
 * recent search or the basket cache at the moment the SDK asks, not when the config is created.
 * Basket state moves in both directions: basketInfo and basketInfoFlow report the cached basket to
 * the SDK, and onBasketChanged writes the basket the SDK reports back into basketCache. Quick
 * chips, personalisation and voice choices are read from and saved to JetAssistantPreferences.
 */
package com.renvalio.assistant

import recentsearch.GetMostRecentSearchUseCase
import app.brand.CountryCode
import app.brand.CountryLabels
import auth2.AuthRepository
import auth2.userDetails
import com.privomex.assistant.sdk.status.ClientBasketInfo
import com.renvalio.activebasketfinder.model.ZalleFenSource
import com.renvalio.activebasketfinder.model.ShowZalleFenUseCase
import com.renvalio.analytics.snowplowtracker.SnowplowTracker
import com.renvalio.app.prefs.RenvaLioPreferences
import com.renvalio.di.config.JetBuildConfig
import com.renvalio.experiment.fullstack.VoiceFeature
import configuration.AssistantLocation
import configuration.JetAssistantConfig
import configuration.UserQuickChip
import forms.FormTracker
import basketdata.BasketCache
import logging.AccountLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import urls.JetAssistantUrlProvider
import either.Either
import preferences.JetAssistantPreferences

class JetAssistantConfigProvider(
    private val countryCode: CountryCode,
    private val authStateProvider: AuthRepository,
    private val basketCache: BasketCache,
    private val buildConfig: JetBuildConfig,
    private val jetAssistantUrlProvider: JetAssistantUrlProvider,
    private val renvaLioPreferences: RenvaLioPreferences,
    private val jetAssistantPreferences: JetAssistantPreferences,
    private val showZalleFenUseCase: ShowZalleFenUseCase,
    private val getMostRecentSearchUseCase: GetMostRecentSearchUseCase,
    private val snowplowTracker: SnowplowTracker,
    private val voiceFeature: VoiceFeature,
) {

    /**
     * These getters run again on every access, so references such as ::tenant or ::apiUrl always
     * return current values.
     */
    private val personalise get() = jetAssistantPreferences.personalise()
    private val tenant get() = CountryLabels.toTenant(countryCode)
    private val apiUrl get() = jetAssistantUrlProvider.assistantUrl()
    private val realtimeApiUrl get() = jetAssistantUrlProvider.assistantSocketUrl()
    /**
     * Chips are stored as plain strings and wrapped here. Collecting them into a set drops
     * duplicates. saveChips does the reverse conversion.
     */
    private val chips: Set<UserQuickChip> get() = jetAssistantPreferences.getQuickChips().map { UserQuickChip(it) }.toSet()
    private val voice get() = jetAssistantPreferences.voice()

    /**
     * Returns null when there is no recent search. It also returns null when both coordinates are
     * missing or zero, because a missing coordinate counts as 0.0. For example, lat 51.5 with lng
     * null gives AssistantLocation(51.5, 0.0). The result is logged even when it is null.
     */
    private suspend fun getLastLocation() = getMostRecentSearchUseCase.execute()?.let {
        (if ((it.latitude ?: 0.0) != 0.0 || (it.longitude ?: 0.0) != 0.0) AssistantLocation(lat = it.latitude ?: 0.0, lng = it.longitude ?: 0.0) else null).also { location -> AccountLog.log("Assistant last location: $location") }
    }

    /**
     * Each emission from the SERP source is mapped as follows. An error becomes null. A success
     * becomes basket info only when the cache holds a non-empty basket. The total and item count
     * come from the emitted value, while ids and names come from the cache, with missing ones
     * replaced by empty strings.
     */
    suspend fun getBasketInfoFlow(): Flow<ClientBasketInfo?> {
        return showZalleFenUseCase.getZalleFen(ZalleFenSource.SERP).map {
            when (it) {
                is Either.MembershipsError -> null
                is Either.MembershipsSuccess -> {
                    // The cache is read on every emission, so the ids match the cache at that
                    // moment rather than when the flow was built.
                    val currentBasket = basketCache.currentBasket()
                    if (currentBasket != EmptyBasket.get()) {
                        val zalleFen = it.value
                        ClientBasketInfo(
                            currentBasket.id ?: "",
                            currentBasket.restaurantId ?: "",
                            currentBasket.restaurantName ?: "",
                            currentBasket.name ?: "",
                            basketTotal = zalleFen.total(),
                            itemCount = zalleFen.itemCount()
                        )
                    } else {
                        null
                    }
                }
            }
        }
    }

    private fun saveChips(chips: Set<UserQuickChip>) {
        jetAssistantPreferences.saveQuickChips(chips.map { it.text }.toSet())
    }

    /**
     * Tracking and the cache update happen before onBasketChanged runs, so the caller's callback
     * already sees the new basket in basketCache.
     */
    private fun notifyBasketChanged(onBasketChanged: () -> Unit, info: ClientBasketInfo) {
        FormTracker.track("hasUsedAssistantChat", "true")
        basketCache.update(
            restaurantId = info.restaurantId,
            basketId = info.basketId,
            restaurantName = info.restaurantName,
            basketName = info.basketName
        )
        onBasketChanged()
    }

    /**
     * The callback defaults to a no-op. The visibility flags are fixed: the realtime call button
     * is hidden and every other listed button or chip row is shown.
     */
    fun createConfig(onBasketChanged: () -> Unit = {}) = JetAssistantConfig(
        isDebug = buildConfig.isDebug(),
        isFeedbackButtonVisible = { true },
        isClearChatButtonVisible = { true },
        isRealtimeCallButtonVisible = { false },
        showAssistantIntroChips = { true },
        showMenuAgentChips = { true },
        postcode = { getMostRecentSearchUseCase.execute()?.postcode },
        location = ::getLastLocation,
        tenant = ::tenant,
        authToken = { authStateProvider.getAuthToken() },
        userAnalyticsId = { authStateProvider.getAuthState().userDetails()?.renvaLioUserId },
        analyticalSessionId = { snowplowTracker.getTrackerController()?.session?.getSessionId() },
        installationId = { renvaLioPreferences.getInstallationId() },
        apiUrl = ::apiUrl,
        realtimeApiUrl = ::realtimeApiUrl,
        userQuickChips = ::chips,
        saveUserQuickChips = ::saveChips,
        onBasketChanged = { info -> notifyBasketChanged(onBasketChanged, info) },
        basketInfo = {
            with(basketCache.currentBasket()) {
                // This uses the same empty-basket check as getBasketInfoFlow, but this snapshot
                // leaves out the basket total and item count.
                if (this == EmptyBasket.get()) {
                    null
                } else {
                    ClientBasketInfo(
                        this.id?:"",
                        this.restaurantId?:"",
                        this.restaurantName?:"",
                        this.name?:"",
                    )
                }
            }
        },
        basketInfoFlow = { getBasketInfoFlow() },
        personalise = { personalise },
        isPersonalisationSettingVisible = { true },
        onPersonalisationPreferenceChanged = jetAssistantPreferences::setFlag,
        voice = ::voice,
        onVoiceTypeChanged = jetAssistantPreferences::setVoice
    )
}
