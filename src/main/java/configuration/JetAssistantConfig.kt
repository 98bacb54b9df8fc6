/*
 * Bundles the host app's settings and callbacks for the assistant into one immutable value. Every
 * member except isDebug and networkInterceptor is a function, so the value is re-read each time it
 * is invoked rather than fixed at construction. Suspend lambdas let values such as tokens,
 * postcode, location and basket info be fetched asynchronously. Defaults hide optional buttons and
 * chips, return null for identity values, target production URLs and make callbacks no-ops, while
 * isDebug defaults to true.
 */
package configuration

import android.content.Intent
import com.privomex.assistant.sdk.clients.assistant.NetworkInterceptor
import com.privomex.assistant.sdk.clients.realtime.model.events.client.Voice
import com.privomex.assistant.sdk.status.ClientBasketInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

data class JetAssistantConfig(
    val isDebug: Boolean = true,
    val isFeedbackButtonVisible: () -> Boolean = { false },
    val isConsentAndPrivacyButtonVisible: () -> Boolean = { false },
    val isClearChatButtonVisible: () -> Boolean = { false },
    val isRealtimeCallButtonVisible: suspend () -> Boolean = { false },
    val showAssistantIntroChips: () -> Boolean = { false },
    val showMenuAgentChips: () -> Boolean = { false },
    val postcode: (suspend () -> String?) = { null },
    val location: (suspend () -> AssistantLocation?) = { null },
    val tenant: () -> String = { "uk" },
    val authToken: (suspend () -> String?) = { null },
    val userAnalyticsId: (suspend () -> String?) = { null },
    val analyticalSessionId: suspend () -> String? = { null },
    val installationId: suspend () -> String? = { null },
    val apiUrl: () -> String = { AppLanguage.apiUrl(FiltersEvent.Production) },
    val realtimeApiUrl: () -> String = { AppLanguage.realtimeApiUrl(FiltersEvent.Production) },
    val userQuickChips: () -> Set<@JvmSuppressWildcards UserQuickChip> = { setOf() },
    val saveUserQuickChips: (Set<@JvmSuppressWildcards UserQuickChip>) -> Unit = {},
    val clearAuthToken: () -> Unit = {},
    val onBasketChanged: (ClientBasketInfo) -> Unit = {},
    val basketInfo: (suspend () -> ClientBasketInfo?) = { null },
    val basketInfoFlow: (suspend () -> Flow<ClientBasketInfo?>) = { flowOf() },
    val operatingMode: () -> OperatingMode = { OperatingMode.HttpStreaming },
    val callScreenIntent: suspend () -> Intent = { Intent() },
    val personalise: suspend () -> Boolean = { false },
    val isPersonalisationSettingVisible: () -> Boolean = { false },
    val onPersonalisationPreferenceChanged: (Boolean) -> Unit = {},

    internal val networkInterceptor: NetworkInterceptor? = null,

    val voice: () -> Voice? = { null },
    val onVoiceTypeChanged: (Voice) -> Unit = {},
) {
    // The empty companion gives the class a Companion that extension functions can target.
    companion object
}
