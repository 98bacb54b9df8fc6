package model

import com.privomex.assistant.sdk.realtime.uievents.RtaUiCardEvent

/** What the buttons of the voice call do. */
class CallControls(
    val onMicrophoneToggle: (Boolean) -> Unit,
    val onEndCall: () -> Unit,
    val onBasketClick: () -> Unit,
    val onClose: () -> Unit,
)

/** What the voice call shows beside the avatar. */
sealed class RealtimeCallScreenContent {
    data object Empty : RealtimeCallScreenContent()

    data class Message(val message: Any) : RealtimeCallScreenContent()

    sealed class Content : RealtimeCallScreenContent() {
        /** Whether the content takes the screen's middle, moving the avatar aside. */
        abstract val isExpanded: Boolean

        data class Card(val event: RtaUiCardEvent) : Content() {
            override val isExpanded: Boolean get() = true
        }
    }
}

/** The avatar's shapes: a lasting state (idle, listening, error) or a short emote. */
sealed class AvatarShape {
    data object Idle : AvatarShape()
    data object Listening : AvatarShape()
    data object Neutral : AvatarShape()
    data object Error : AvatarShape()
    data object Nod : AvatarShape()
    data object Shake : AvatarShape()
    data object Wonder : AvatarShape()
    data object Celebrate : AvatarShape()
}
