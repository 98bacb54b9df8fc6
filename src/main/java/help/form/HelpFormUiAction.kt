package help.form

/** What the user does on the help form's screen. */
sealed interface HelpFormUiAction {
    /** Close the form (its close button, or OK after it was sent or refused). */
    data object Exit : HelpFormUiAction
}
