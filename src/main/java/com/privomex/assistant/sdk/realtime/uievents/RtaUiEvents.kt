package com.privomex.assistant.sdk.realtime.uievents

import com.privomex.assistant.sdk.clients.realtime.model.events.server.Sentiment

/** The call is connected; the avatar takes the session's colours (ARGB). */
data class RtaUiConnectedEvent(val primaryColor: Long, val secondaryColor: Long, val tertiaryColor: Long) : RealtimeUiEvent()

/** The call failed; [error] tells how ("CONNECTION_ERROR" when the connection is lost). */
data class RtaUiErrorEvent(val error: RtaUiError) : RealtimeUiEvent()

data class RtaUiError(val code: String, val message: String = "")

/** The assistant shows a card of [type] (such as "basket_items_added") with its [title] and lines. */
data class RtaUiCardEvent(val type: String, val title: String, val lines: List<String> = emptyList()) : RealtimeUiEvent()

/** The assistant heard the user's feeling and shows it in [color] (ARGB). */
data class RtaUiSentimentEvent(val sentiment: Sentiment, val color: Long) : RealtimeUiEvent()

/** The avatar's colours change (ARGB). */
data class RtaUiPaletteEvent(val primaryColor: Long, val secondaryColor: Long, val tertiaryColor: Long) : RealtimeUiEvent()

/** A piece of what the assistant says. */
data class RtaUiTranscriptEvent(val text: String) : RealtimeUiEvent()

data object RtaUiUserSpeechStartedEvent : RealtimeUiEvent()

data object RtaUiUserSpeechStoppedEvent : RealtimeUiEvent()

data object RtaUiListeningEvent : RealtimeUiEvent()

/** The assistant agrees. */
data object RtaUiNodEvent : RealtimeUiEvent()

/** The assistant disagrees. */
data object RtaUiShakeEvent : RealtimeUiEvent()

/** The assistant is thinking something over. */
data object RtaUiWonderEvent : RealtimeUiEvent()

/** The assistant ends the call. */
data object RtaUiEndCallEvent : RealtimeUiEvent()
