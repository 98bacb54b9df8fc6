package feedback

/**
 * One action of a help-flow step as the step's buttons and option rows draw it: its id, label and
 * kind, with optional lines of text above ([descriptions]) and below ([footnotes]) it.
 */
data class FeedbackAction(
    val id: String,
    val label: String,
    val type: FeedbackActionType,
    val descriptions: List<String>? = null,
    val footnotes: List<String>? = null,
)

/** How a help-flow action is drawn: a primary or secondary button, an option row or a text button. */
enum class FeedbackActionType {
    PRIMARY,
    SECONDARY,
    CLOSE_BUTTON,
    OPTION,
    OPTION_EXTRA,
    FOOD_SAFETY,
    TEXT_ONLY,
    FOOD_SAFETY_LARGE_TEXT,
}
