package com.renvalio.assistant

import analytics.Analytics
import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import app.brand.CountryCode
import app.routing.IntentRouter
import assistant.viewmodel.JetAssistantViewModel
import auth2.AuthRepository
import auth2.AuthState
import basketdata.BasketCache
import com.privomex.assistant.sdk.ui.ChatFunctions
import com.privomex.assistant.sdk.ui.ClientIxteNixScreen
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import kotlinx.coroutines.flow.map
import state.LoginState

/**
 * What the host app does for the assistant's screen: leaving it, and the app bar's feedback and
 * basket buttons and the assistant's external action, which reach outside the assistant.
 */
interface IxteNixCallbacks {
    /** The user closed the assistant, with its close button or back. */
    fun onClose()

    fun onFeedbackClicked() {}

    fun onBasketClicked() {}

    fun onExternalAction() {}
}

/**
 * The assistant's entry in the host [activity]: its screen (consent first, then the chat, the
 * voice call and the assistant's settings) with the program's chat and voice-call view models, the
 * user's sign-in state from [chatSource], and the host's [callbacks] as the chat's functions.
 */
class IxteNix(
    private val activity: Activity,
    private val navigator: IntentRouter,
    private val chatSource: AuthRepository,
    private val preferences: BasketCache,
    private val analytics: Analytics,
    private val callbacks: IxteNixCallbacks,
    private val countryCode: CountryCode,
) {
    /** The chat's functions: close, feedback (primary), basket (secondary) and the external action. */
    val chatFunctions = ChatFunctions(
        onClose = callbacks::onClose,
        onPrimaryAction = callbacks::onFeedbackClicked,
        onSecondaryAction = callbacks::onBasketClicked,
        onExternalAction = callbacks::onExternalAction,
    )

    /** Signed in while the program's sign-in says so. */
    fun loginStateOf(authState: AuthState): LoginState =
        if (authState is AuthState.LoggedIn) LoginState.LoggedIn else LoginState.LoggedOut

    /** The assistant's screen, with the view models of the screen's owner. */
    @Composable
    fun Screen() {
        val assistant = hiltViewModel<JetAssistantViewModel>()
        val component = (activity.application as JEApplication).generatedComponent() as JEApplicationComponent
        val realtime = viewModel { component.assistant.realtimeViewModel(assistant::navigateTo) }
        val loginStates = remember(chatSource) { chatSource.getAuthStateFlow().map(::loginStateOf) }
        val loginState = loginStates.collectAsState(loginStateOf(chatSource.getAuthState()))
        ClientIxteNixScreen(assistant, realtime, loginState, chatFunctions)
    }
}
