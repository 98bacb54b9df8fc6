package assistantconfig

import androidx.compose.runtime.IntState

/**
 * What the assistant's full screen shows: the basket counts of the chat and of the voice call,
 * and which entries of the app bar's menu are offered.
 */
data class AppLanguage(
    val basketItemCount: IntState,
    val realtimeBasketItemCount: IntState,
    val feedbackEnabled: Boolean,
    val reportBugEnabled: Boolean,
    val consentAndPrivacyEnabled: Boolean,
    val settingsEnabled: Boolean,
    val realtimeVoiceEnabled: Boolean,
    val userSettingsEnabled: Boolean,
    val clearChatEnabled: Boolean,
)
