/*
 * Declares what the voice call screen uses: setup, call start and end, consent preference reads
 * and writes, mute and interrupt commands, and a flow of UI events.
 */
package assistant

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.privomex.assistant.sdk.realtime.uievents.RealtimeUiEvent
import analytics.EventTracker2
import configuration.JetAssistantConfig
import consent.UiAction
import kotlinx.coroutines.flow.Flow

/** What the assistant's voice call screen needs of the realtime assistant: its events, levels and commands. */
interface RealtimeAssistant {
    val eventTracker: EventTracker2
    val config: JetAssistantConfig

    fun initialize()

    fun beginRealtimeCall()

    fun getPrefsFromAction(uiAction: UiAction): Boolean

    fun updatePrefsFromAction(uiAction: UiAction)

    val realtimeUiEvents: Flow<RealtimeUiEvent>
    /**
     * These are mutable Compose states, so composables that read them recompose whenever the
     * implementation writes a new level, mute flag or count.
     */
    val aiSpeechAudioIntensity: MutableState<Float>
    val micSpeechAudioIntensity: MutableState<Float>
    val micMuted: MutableState<Boolean>
    val basketItemCount: MutableIntState

    fun muteMicrophone(mute: Boolean)

    fun endRealtimeCall()

    fun interruptRealtimeAiTalking()
}
