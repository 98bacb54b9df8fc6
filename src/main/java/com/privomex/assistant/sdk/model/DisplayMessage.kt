package com.privomex.assistant.sdk.model

import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import kotlinx.serialization.Serializable

/** One bubble of the chat. */
@Serializable
sealed class DisplayMessage {
    /** Tells the chat's bubbles apart (the list's keys). */
    @kotlinx.serialization.Transient
    val id: String = java.util.UUID.randomUUID().toString()

    /** What the user typed. */
    @Serializable
    data class User(val text: String) : DisplayMessage()

    /** A reply of the assistant. */
    @Serializable
    data class Assistant(val response: UserAssistantResponse) : DisplayMessage() {
        /** Set once the reply has been typed out, so that it is shown whole from then on. */
        @kotlinx.serialization.Transient
        var isAnimated: Boolean = false
    }

    /** A notice from the app itself, such as a message refused for its length. */
    @Serializable
    data class Warning(val text: String) : DisplayMessage()

    /** Details of a failure, for the developers. */
    @Serializable
    data class Developer(val text: String) : DisplayMessage()
}
