/*
 * Builds composable lambdas once, as properties of private nested objects, and keeps them in
 * companion fields, so each getter returns the same lambda on every call. The title lambda draws a
 * string resource in a row, styled from ThemeValues. The help lambda draws a vector drawable at a
 * fixed size, and the empty lambda draws nothing. The preview lambda builds an
 * AssistantScreenState with every flag set and passes it, with stub controllers, to
 * AssistantFullScreen, using the empty lambda as its empty content. The only shared state is the
 * companion fields and the single `instance`.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.privomex.assistant.sdk.R
import com.privomex.assistant.sdk.clients.assistant.model.AssistantArgs
import com.privomex.assistant.sdk.model.DisplayMessage
import com.privomex.assistant.sdk.realtime.uievents.RealtimeUiEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.S_2
import theme.ThemeValues
import configuration.JetAssistantConfig
import configuration.UserQuickChip
import tracking.EventTracker2
import controller.AssistantController
import controller.RealtimeController
import action.UiAction
import reply.ReplyLoadingState
import screen.AssistantScreenState

/**
 * The class holds no per-instance state, so every instance, including `instance`, hands back the
 * same companion lambdas.
 */
internal class AssistantFullScreenComposables {

    /**
     * Wrapping the lambda in an object creates it once, when the object is first touched, instead
     * of on each composition.
     */
    private object ChatAppBarTitle {
        val content: @Composable () -> Unit = {
            val theme = ThemeValues
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Typography and colour both come from ThemeValues, so the title follows the
                // theme; the bare Modifier adds no size, padding or click behaviour.
                Text(
                    text = stringResource(R.string.assistant_chat_appbar_title),
                    modifier = Modifier,
                    style = theme.typography.appBarTitle,
                    color = theme.colors.appBarContent
                )
            }
        }
    }

    /**
     * Returns the stored companion field rather than building a lambda, so callers that pass it
     * into composable slots get an identical reference each time.
     */
    @Suppress("FunctionName, ComposableNaming")
    fun getAppBarTitleLambda(): @Composable () -> Unit {
        return appBarTitleLambda
    }

    /**
     * A null content description marks the image as decorative for accessibility services; the 232
     * dp size is fixed whatever the available width.
     */
    private object HelpImageContent {
        val content: @Composable () -> Unit = {
            Image(
                painter = rememberVectorPainter(ImageVector.vectorResource(id = R.drawable.img_pie_jet_help_2_large)),
                contentDescription = null,
                modifier = Modifier.size(232.dp),
                alignment = Alignment.Center
            )
        }
    }

    @Suppress("FunctionName, ComposableNaming")
    fun getHelpImageLambda(): @Composable () -> Unit {
        return helpImageLambda
    }

    /**
     * Wraps the showLoadingScreen call so it can fill any slot that expects a no-argument
     * composable lambda.
     */
    private object PlaceholderContent {
        val content: @Composable () -> Unit = {
            showLoadingScreen()
        }
    }

    /**
     * Supplies AssistantFullScreen with stub controllers and a hand-built state, so the screen can
     * be composed without a live assistant or realtime session.
     */
    private object PreviewScreenContent {

        /**
         * initialize, saveUserQuickChips, newSession, retryAssist, assist, navigateTo and
         * updatePrefsFromAction have empty bodies, so any of these calls from the screen changes
         * nothing.
         */
        private class StubAssistantController : AssistantController {

            override fun initialize() {
                // Do nothing
            }

            override val config: JetAssistantConfig
                get() = TODO("Not yet implemented")
            override val messages: SnapshotStateList<DisplayMessage>
                get() = TODO("Not yet implemented")
            override val replyLoadingState: S_2<ReplyLoadingState>
                get() = TODO("Not yet implemented")
            override fun updatePrefsFromAction(uiAction: UiAction) {}
            override fun getUserQuickChips(): Set<UserQuickChip> {
                TODO("Not yet implemented")
            }
            override val showMenuAgentChips: Boolean
                get() = TODO("Not yet implemented")

            override fun saveUserQuickChips(savedChips: Set<UserQuickChip>) {
                // Do nothing
            }

            override val currentChatRoute: MutableState<ScreenRoute>
                get() = TODO("Not yet implemented")

            override val eventTracker: EventTracker2
                get() = TODO("Not yet implemented")

            override val basketItemCount: MutableIntState
                get() = TODO("Not yet implemented")
            override val chatId: MutableState<String?>
                get() = TODO("Not yet implemented")
            override fun getPrefsFromAction(uiAction: UiAction): Boolean {
                TODO("Not yet implemented")
            }

            override fun newSession() {
                // Do nothing
            }

            override fun retryAssist() {
                // Do nothing
            }

            override fun assist(message: String, data: AssistantArgs, excludeFromHistory: Boolean) {
                // Do nothing
            }

            override fun navigateTo(route: ScreenRoute) {

            }
        }

        private class StubRealtimeController: RealtimeController {

            override val micSpeechAudioIntensity: MutableState<Float>
                get() = TODO("Not yet implemented")

            override fun muteMicrophone(mute: Boolean) {
                TODO("Not yet implemented")
            }

            override val realtimeUiEvents: S_2<RealtimeUiEvent>
                get() = TODO("Not yet implemented")

            override fun interruptRealtimeAiTalking() {
                TODO("Not yet implemented")
            }

            override val micMuted: MutableState<Boolean>
                get() = TODO("Not yet implemented")

            override val aiSpeechAudioIntensity: MutableState<Float>
                get() = TODO("Not yet implemented")

            override fun beginRealtimeCall() {
                TODO("Not yet implemented")
            }

            override fun endRealtimeCall() {
                TODO("Not yet implemented")
            }

            override val basketItemCount: MutableIntState
                get() = TODO("Not yet implemented")
        }

        /**
         * Every boolean flag is true and both basket counters start at 0. Nothing is remembered,
         * so the state and the flow are rebuilt on each recomposition. The flow starts at
         * ScreenRoute.Chat and nothing emits to it, so currentBackRoute always reads Chat.
         */
        val content: @Composable () -> Unit = {
            val state = AssistantScreenState(
                basketItemCount = mutableIntStateOf(0),
                basketItemCountPreview = mutableIntStateOf(0),
                textMode = true,
                realtimeMode = true,
                showAvatar = true,
                showOpenTextChatButton = true,
                showOpenRealtimeChatButton = true,
                showAppBar = true,
                showBackButton = true,
            )
            val currentBackRoute = MutableStateFlow(ScreenRoute.Chat).collectAsState()
            AssistantFullScreen(
                assistantController = StubAssistantController(),
                realtimeController = StubRealtimeController(),
                controller = state,
                onUiAction = { },
                onBackClick = { },
                currentBackRoute = currentBackRoute,
                onRetryClick = { },
                onNewChatClick = { },
                emptyContent = emptyContentLambda
            )
        }
    }

    /**
     * Used as the emptyContent slot of the preview and returned by getEmptyContentLambda.
     */
    private object EmptyContent {
        val content: @Composable () -> Unit = {
            // No-op for empty content
        }
    }

    /**
     * Like the other getters, this hands out the shared field, so the lambda given to callers is
     * the same one the preview uses.
     */
    @Suppress("FunctionName, ComposableNaming")
    fun getEmptyContentLambda(): @Composable () -> Unit {
        return emptyContentLambda
    }
    /**
     * Each field reads its nested object's content when the companion initializes, which
     * initializes that object too. The preview lambda reads emptyContentLambda only when it runs,
     * after this initialization has finished.
     */
    companion object {
        val instance = AssistantFullScreenComposables()
        private val appBarTitleLambda: @Composable () -> Unit = ChatAppBarTitle.content
        private val helpImageLambda: @Composable () -> Unit = HelpImageContent.content
        private val previewScreenLambda: @Composable () -> Unit = PreviewScreenContent.content
        private val placeholderContentLambda: @Composable () -> Unit = PlaceholderContent.content
        private val emptyContentLambda: @Composable () -> Unit = EmptyContent.content
    }
}
