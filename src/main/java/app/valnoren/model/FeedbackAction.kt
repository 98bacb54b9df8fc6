package app.valnoren.model

/**
 * One action of a help-flow step: its label, what it does ([type]), the value it sends back, the
 * payload that goes with it, and the test tag of its button.
 */
data class FeedbackAction(
    val label: String,
    val type: ActionType,
    val value: String = "",
    val payload: Map<String, Any> = emptyMap(),
    val testTag: String = "",
)

/** What a help-flow action does: [VALNOREN_POST] sends the step's answer to the server. */
enum class ActionType {
    VALNOREN_POST,
}
