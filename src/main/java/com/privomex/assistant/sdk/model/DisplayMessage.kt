package com.privomex.assistant.sdk.model

import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse

/** One bubble of the chat. */
sealed class DisplayMessage {
    /** What the user typed. */
    data class User(val text: String) : DisplayMessage()

    /** A reply of the assistant. */
    data class Assistant(val response: UserAssistantResponse) : DisplayMessage()

    /** A notice from the app itself, such as a message refused for its length. */
    data class Warning(val text: String) : DisplayMessage()

    /** Details of a failure, for the developers. */
    data class Developer(val text: String) : DisplayMessage()
}
