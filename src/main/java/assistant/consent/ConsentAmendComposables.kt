/*
 * Holds composable content lambdas for the assistant consent settings area, exposing only the
 * title lambda through getConsentTitleContent. Each lambda is created once when the object
 * initialises and calls render on a private nested object, so callers get the same function
 * instance every time. The title shows one localized SDK string in a top-start column with
 * ThemeValues body typography. ConsentAmendPreview renders ConsentAmendScreen with a
 * StubAssistantController and a handler that ignores every UiAction.
 */
package assistant.consent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.IntState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import controller.AssistantController
import com.privomex.assistant.sdk.clients.assistant.model.AssistantArgs
import com.privomex.assistant.sdk.model.DisplayMessage
import com.privomex.assistant.sdk.ui.ScreenRoute
import consent.UiAction
import state.ReplyLoadingState
import configuration.UserQuickChip
import configuration.JetAssistantConfig
import kotlinx.coroutines.flow.StateFlow
import theme.ThemeValues
import analytics.EventTracker2

object ConsentAmendComposables {
    
    /**
     * Stored in a val, so the lambda is built once and every getConsentTitleContent call returns
     * this same instance.
     */
    private val consentTitleContent: @Composable () -> Unit = {
        ConsentTitleContent.render()
    }

    private val consentAmendContent: @Composable () -> Unit = {
        ConsentAmendPreview.render()
    }

    /**
     * Returns the lambda without invoking it, so the caller decides where in its own composition
     * the title appears.
     */
    fun getConsentTitleContent(): @Composable () -> Unit {
        return consentTitleContent
    }

    private object ConsentTitleContent {
        @Composable
        fun render() {
            // A bare Modifier adds no size or padding, so the column wraps the text and places it
            // at the top start.
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
               // The string comes from the assistant SDK's R class, so the title follows that
               // library's localized resources for the current configuration.
               Text(
                    text = stringResource(com.privomex.assistant.sdk.R.string.assistant_settings_consent_title),
                    style = ThemeValues.typography.bodyLarge,
                )
            }
        }
    }

    private object ConsentAmendPreview {
        @Composable
        fun render() {
            ConsentAmendScreen(
                assistant = StubAssistantController(),
                onUiAction = ::handleUiAction
            )
        }

        /**
         * Ignores every action, so interaction with the rendered screen changes no state here.
         */
        private fun handleUiAction(uiAction: UiAction) {}

        class StubAssistantController : AssistantController {
            override fun assist(message: String, data: AssistantArgs, excludeFromHistory: Boolean) {
                TODO("Not yet implemented")
            }

            override val basketItemCount: IntState
                get() = TODO("Not yet implemented")
            override val chatId: State<String>
                get() = TODO("Not yet implemented")
            /**
             * Builds a new JetAssistantConfig with isDebug false on every read instead of caching
             * one.
             */
            override val config: JetAssistantConfig
                get() = JetAssistantConfig(
                    isDebug = false
                )
            override val currentChatRoute: State<ScreenRoute>
                get() = TODO("Not yet implemented")
            override val eventTracker: EventTracker2
                get() = TODO("Not yet implemented")
            override val messages: SnapshotStateList<DisplayMessage>
                get() = TODO("Not yet implemented")

            override fun getPrefsFromAction(uiAction: UiAction): Boolean {
                TODO("Not yet implemented")
            }

            override val replyLoadingState: StateFlow<ReplyLoadingState>
                get() = TODO("Not yet implemented")
            override val showMenuAgentChips: Boolean
                get() = TODO("Not yet implemented")
            override val userQuickChips: Set<UserQuickChip>
                get() = TODO("Not yet implemented")

            override fun initialize() {
                TODO("Not yet implemented")
            }

            override fun navigateTo(route: ScreenRoute) {
                TODO("Not yet implemented")
            }

            override fun newSession() {
                TODO("Not yet implemented")
            }

            override fun retryAssist() {
                TODO("Not yet implemented")
            }

            override fun saveUserQuickChips(savedChips: Set<UserQuickChip>) {
                TODO("Not yet implemented")
            }

            override fun updatePrefsFromAction(uiAction: UiAction) {
                TODO("Not yet implemented")
            }
        }
    }
}
