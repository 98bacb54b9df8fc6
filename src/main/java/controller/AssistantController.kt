/*
 * Declares what the assistant screens read and call. The chat state is exposed as Compose and flow
 * holders: messages, chat id, route and reply loading state. The commands that change it are
 * assist, retryAssist, newSession and navigateTo. Screens observe the holders and send commands,
 * and the implementation updates the same holders.
 */
package controller

import analytics.EventTracker2
import androidx.compose.runtime.IntState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.privomex.assistant.sdk.clients.assistant.model.AssistantArgs
import com.privomex.assistant.sdk.model.DisplayMessage
import com.privomex.assistant.sdk.ui.ScreenRoute
import configuration.JetAssistantConfig
import configuration.UserQuickChip
import consent.UiAction
import kotlinx.coroutines.flow.StateFlow
import state.ReplyLoadingState

/**
 * What the assistant's screens need of the text assistant: the chat, its state and the commands.
 */
interface AssistantController {
    val eventTracker: EventTracker2
    val config: JetAssistantConfig
    val messages: SnapshotStateList<DisplayMessage>
    val chatId: State<String>
    val currentChatRoute: State<ScreenRoute>
    val replyLoadingState: StateFlow<ReplyLoadingState>
    val showMenuAgentChips: Boolean
    val userQuickChips: Set<UserQuickChip>
    val basketItemCount: IntState

    fun initialize()

    fun newSession()

    fun retryAssist()

    /**
     * By default a message carries an empty AssistantArgs and has excludeFromHistory set to false.
     */
    fun assist(message: String, data: AssistantArgs = AssistantArgs(), excludeFromHistory: Boolean = false)

    fun navigateTo(route: ScreenRoute)

    fun saveUserQuickChips(savedChips: Set<UserQuickChip>)

    /**
     * Reads, for a UiAction, the boolean preference that updatePrefsFromAction writes for the same
     * action.
     */
    fun getPrefsFromAction(uiAction: UiAction): Boolean

    fun updatePrefsFromAction(uiAction: UiAction)
}
