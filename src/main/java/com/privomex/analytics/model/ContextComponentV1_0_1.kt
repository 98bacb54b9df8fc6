package com.privomex.analytics.model

/** Analytics context (schema 1-0-1): the screen component (alert, button...) an event is about. */
data class ContextComponentV1_0_1(
    val id: String? = null,
    val type: Type,
    val name: String? = null,
    val position: Int? = null,
) {
    enum class Type { ALERT, BUTTON }
}
