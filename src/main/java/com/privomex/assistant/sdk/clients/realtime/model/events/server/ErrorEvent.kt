package com.privomex.assistant.sdk.clients.realtime.model.events.server

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The server could not do what was asked; [error] tells what went wrong. */
@Serializable
@SerialName("error")
data class ErrorEvent(val error: Details) : RtaServerEvent() {
    @Serializable
    data class Details(val code: String = "", val param: String? = null, val message: String = "")
}
