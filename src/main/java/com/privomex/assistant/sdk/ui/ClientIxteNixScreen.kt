/*
 * Builds the full-screen assistant chat and wires its callbacks to the assistant, the realtime
 * assistant and the host's ChatFunctions. An Opened event is logged on each ON_START, and a Closed
 * event is logged before onClose on both system back and the in-screen close action. Realtime
 * calls start only once RECORD_AUDIO is granted, either already or through the system dialog.
 * Screen flags begin as defaults and are replaced by values read from assistant.config. The
 * content slot renders AssistantChatUI, which receives the reply loading state.
 */
package com.privomex.assistant.sdk.ui

import consent.UiAction
import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import controller.AssistantController
import assistant.RealtimeAssistant as RealtimeAssistantController
import assistantconfig.AppLanguage as ChatScreenConfig
import state.LoginState
import state.ReplyLoadingState
import theme.AssistantTheme
import tracking.ChatEvent
import analytics.EventTracker2

// Reports the chat as opened every time the lifecycle reaches ON_START.
@Composable
private fun ChatTracking(
    lifecycle: Lifecycle,
    eventTracker: EventTracker2,
    chatId: String,
) {
    // chatId is captured at composition; rememberUpdatedState lets the observer, registered once
    // per lifecycle, always call the newest lambda, so a changed chatId is reported without
    // re-registering.
    val onStart: () -> Unit = { eventTracker.onEvent(ChatEvent.Opened(chatId)) }
    val currentOnStart by rememberUpdatedState(onStart)

    // Keyed on lifecycle only, so a new lifecycle removes the old observer in onDispose before
    // adding a new one; a lifecycle already started replays ON_START on addObserver, so the first
    // composition also logs Opened.
    DisposableEffect(lifecycle) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START) {
                currentOnStart()
            }
        }
        lifecycle.addObserver(observer)
        onDispose { lifecycle.removeObserver(observer) }
    }
}

@SuppressLint("UnusedMaterialScaffoldPaddingParameter", "UnrememberedMutableState")
@Composable
fun ClientIxteNixScreen(
    assistant: AssistantController,
    realtimeAssistant: RealtimeAssistantController,
    loginState: State<LoginState>,
    chatUiFunctions: ChatFunctions,
) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val eventTracker = assistant.eventTracker

    ChatTracking(
        lifecycle = lifecycle,
        eventTracker = eventTracker,
        chatId = assistant.chatId.value
    )

    // While this screen is composed, system back is consumed here; if onClose is null, pressing
    // back only logs the Closed event.
    BackHandler {
        eventTracker.onEvent(ChatEvent.Closed(assistant.chatId.value))
        chatUiFunctions.onClose?.invoke()
    }

    val configLocal = assistant.currentChatRoute
    val context = LocalContext.current
    // A grant takes the same path as an already-granted permission: start the call, then navigate
    // to the call screen.
    val micPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { granted ->
            if (granted) {
                realtimeAssistant.beginRealtimeCall()
                assistant.navigateTo(ScreenRoute.RealtimeCall)
            } else {
                Toast.makeText(context, "Microphone permission is required.", Toast.LENGTH_SHORT).show()
            }
        }
    )
    // The permission is checked at tap time, so the system dialog appears only when RECORD_AUDIO
    // is not yet granted.
    val micPermissionRequest = {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            realtimeAssistant.beginRealtimeCall()
            assistant.navigateTo(ScreenRoute.RealtimeCall)
        } else {
            micPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }
    }

    // Starts with default flags; the real ones are loaded from the assistant config.
    val config by produceState(
        ChatScreenConfig(
            assistant.basketItemCount,
            realtimeAssistant.basketItemCount,
            false,
            false,
            true,
            false,
            false,
            false,
            false
        ),
        assistant,
        realtimeAssistant
    ) {
        // The producer reruns only when assistant or realtimeAssistant changes, so the visibility
        // flags are read once per key pair and assigned in a single value update.
        val ac = assistant.basketItemCount
        val rc = realtimeAssistant.basketItemCount
        val showDisplayOptions = assistant.config.isFeedbackButtonVisible()
        val showEnvOptions = assistant.config.isRealtimeCallButtonVisible()
        val showSortingOptions = assistant.config.isPersonalisationSettingVisible()
        // Arguments are positional and must follow the ChatScreenConfig constructor order;
        // positions four to six keep the same constants as the initial value, and only the flag
        // positions change.
        value = ChatScreenConfig(
            ac,
            rc,
            showDisplayOptions,
            false,
            true,
            false,
            showEnvOptions,
            showSortingOptions,
            assistant.config.isClearChatButtonVisible()
        )
    }

    AssistantTheme {
        // safeDrawingPadding keeps the screen clear of system bars and cutouts, and the Scaffold's
        // paddingValues are applied inside it.
        Box(modifier = Modifier.safeDrawingPadding()) {
            Scaffold(modifier = Modifier.fillMaxSize()) { paddingValues ->
                Box(modifier = Modifier.padding(paddingValues)) {
                    // Callbacks are positional, so their order must match AssistantFullScreen's
                    // parameter list.
                    AssistantFullScreen(
                        assistant,
                        realtimeAssistant,
                        config,
                        {},
                        { chatUiFunctions.onPrimaryAction?.invoke() },
                        { assistant.navigateTo(ScreenRoute.ConsentAmendPreferences) },
                        {
                            eventTracker.onEvent(ChatEvent.Closed(assistant.chatId.value))
                            chatUiFunctions.onClose?.invoke()
                        },
                        { chatUiFunctions.onSecondaryAction?.invoke() },
                        {
                            // A new session starts only when no reply is loading; while the state
                            // is Loading, the tap is ignored.
                            if (assistant.replyLoadingState.value !is ReplyLoadingState.Loading) {
                                assistant.newSession()
                            }
                        },
                        { uiAction ->
                            assistant.updatePrefsFromAction(uiAction)

                            // Preferences are updated for every action first; only these four
                            // actions then log an event, navigate or call the host, and all other
                            // actions stop after the preference update.
                            when (uiAction) {
                                UiAction.ShowDetails -> eventTracker.onEvent(
                                    ChatEvent.DetailsToggled(assistant.chatId.value, true)
                                )
                                UiAction.HideDetails -> eventTracker.onEvent(
                                    ChatEvent.DetailsToggled(assistant.chatId.value, false)
                                )
                                UiAction.OpenChat -> assistant.navigateTo(ScreenRoute.Chat)
                                UiAction.External -> chatUiFunctions.onExternalAction?.invoke()
                                else -> Unit
                            }
                        },
                        { assistant.initialize() },
                        configLocal,
                        micPermissionRequest,
                        { assistant.navigateTo(ScreenRoute.AssistantSettings) },
                    ) {
                        // collectAsState turns the flow into Compose state here, so a change in
                        // the loading state recomposes the chat content.
                        AssistantChatUI(
                            assistant,
                            eventTracker,
                            chatUiFunctions,
                            loginState,
                            assistant.replyLoadingState.collectAsState()
                        )
                    }
                }
            }
        }
    }
}
