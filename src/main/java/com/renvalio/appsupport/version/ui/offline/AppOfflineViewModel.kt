/*
 * Builds the offline screen's state once from the status it is given. Taps on the social buttons
 * become page addresses, which the screen collects as one-time events.
 */
package com.renvalio.appsupport.version.ui.offline

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.offline.AppOfflineUiState
import app.offline.OfflineMessage
import app.offline.SocialPlatform
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import language.AppLanguage
import offline.R

/**
 * The offline screen's state for one offline status. A status with its own title and message
 * shows those; otherwise the bundled message shows.
 */
class AppOfflineViewModel(private val status: AppLanguage.Status) : ViewModel() {

    fun interface Factory {
        fun create(status: AppLanguage.Status): AppOfflineViewModel
    }

    /**
     * Fixed at construction: the mutable flow is not kept anywhere, so the state never changes.
     * The bundled message is used when either the title or the message is null or empty, so a
     * status with a title but no message also gets it.
     */
    val uiState: StateFlow<AppOfflineUiState> = MutableStateFlow(
        AppOfflineUiState(
            countryNameResId = status.countryNameResId,
            countryCode = status.countryCode,
            uiStyle = if (status.title.isNullOrEmpty() || status.message.isNullOrEmpty()) {
                OfflineMessage.New(R.string.offline_status_title, R.string.offline_status_message, R.drawable.offline_status_bag)
            } else {
                OfflineMessage.Legacy(status.title, status.message, status.imageUrl)
            },
            brand = status.brand,
            socialMediaHandles = status.socialMediaHandles,
        ),
    )

    /**
     * Buffered, so sends seldom suspend; read through receiveAsFlow, each address reaches only one
     * collector, once.
     */
    private val socialUrls = Channel<String>(Channel.BUFFERED)

    /**
     * The page of each social network that the user taps, once each.
     */
    val socialNavigationEvent: Flow<String> = socialUrls.receiveAsFlow()

    /**
     * A platform without a handle makes the address null, and the method returns without sending
     * anything.
     */
    fun onSocialMediaClicked(platform: SocialPlatform) {
        val handles = status.socialMediaHandles
        val url = when (platform) {
            SocialPlatform.FACEBOOK -> handles.facebook?.let { "https://www.facebook.com/$it" }
            SocialPlatform.INSTAGRAM -> handles.instagram?.let { "https://www.instagram.com/$it" }
            SocialPlatform.TIKTOK -> handles.tiktok?.let { "https://www.tiktok.com/@$it" }
        } ?: return
        // The send runs in viewModelScope, so it is cancelled once the view model is cleared.
        viewModelScope.launch { socialUrls.send(url) }
    }
}
