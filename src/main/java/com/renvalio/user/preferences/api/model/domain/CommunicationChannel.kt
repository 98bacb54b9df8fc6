package com.renvalio.user.preferences.api.model.domain

/** A channel the customer may be sent marketing on, by its preference type on the server. */
enum class CommunicationChannel(val type: String) {
    EMAIL("EMAIL"),
    PUSH("PUSH_NOTIFICATIONS"),
    SMS("SMS"),
}
