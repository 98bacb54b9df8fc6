/*
 * AssistantChatUI builds a full-height chat screen with the conversation list above a prompt
 * input, and provides the assistant's config to both through a composition local. Typed text,
 * submits and list actions all go through one ChatDispatcher, which shares the list scroll state,
 * the input text holder and the coroutine scope with the screen. A separate effect scrolls to the
 * last message whenever the reply state turns to Loading.
 */
package com.privomex.assistant.sdk.ui

import state.LoginState
import state.ReplyLoadingState
import configuration.JetAssistantConfig
import controller.AssistantController
import theme.ThemeValues
import analytics.EventTracker2
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import kotlin.math.max

/**
 * Readers outside a provider get a fresh default config; inside AssistantChatUI it is replaced by
 * assistant.config.
 */
val configLocal = compositionLocalOf { JetAssistantConfig() }
@Composable
fun AssistantChatUI(
    assistant: AssistantController,
    eventTracker: EventTracker2,
    functions: ChatFunctions,
    loginState: State<LoginState>,
    replyLoadingState : State<ReplyLoadingState>
) {
    val coroutineScope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // The input field only displays this value and never writes it itself; the dispatcher receives
    // the same holder together with each TextChanged event.
    val inputTextRequest = remember { mutableStateOf("") }
    LaunchEffectScrollPosition(
        replyLoadingState = replyLoadingState,
        listState = listState,
        messageCount = assistant.messages.size
    )

    // Not wrapped in remember, so a new dispatcher is built on every recomposition with the
    // current context and state holders.
    val dispatcher = ChatDispatcher(
        context = LocalContext.current,
        assistant = assistant,
        coroutineScope = coroutineScope,
        listState = listState,
        inputTextRequest = inputTextRequest,
        replyLoadingState = replyLoadingState,
        functions = functions,
        eventTracker = eventTracker
    )
    Column(modifier = Modifier.fillMaxSize()) {
        // The provider wraps both the list and the input field, so either can read configLocal.
        CompositionLocalProvider(configLocal provides assistant.config) {
            AssistantConversationContainer(
                modifier = Modifier
                    .weight(1f)
                    .background(ThemeValues.colors.chatBackground),
                listState = listState,
                actionHandler = dispatcher::dispatch,
                messages = assistant.messages,
                replyLoadingState = replyLoadingState,
                loginState = loginState,
                showMenuAgentChips = assistant.showMenuAgentChips,
                userQuickChips = assistant.userQuickChips
            )
            PromptInputField(
                text = inputTextRequest.value,
                onTextChange = {
                    dispatcher.dispatch(ChatEvent.TextChanged(it))
                },
                onSend = {
                    dispatcher.dispatch(ChatEvent.Submit(it))
                }
            )
        }
    }
}

@Composable
private fun LaunchEffectScrollPosition(
    replyLoadingState: State<ReplyLoadingState>,
    listState: LazyListState,
    messageCount: Int
) {
    // Keyed on the reply state value, so each state change restarts the effect and cancels any
    // scroll still running; messageCount is the value from the latest composition.
    LaunchedEffect(replyLoadingState.value) {
        val item = replyLoadingState.value
        when (item) {
            is ReplyLoadingState.Loading -> {
                // With 5 messages this scrolls to index 4; with no messages max keeps the index at
                // 0 instead of -1.
                listState.animateScrollToItem(max(0, messageCount - 1))
            }
            else -> {}
        }
    }
}
