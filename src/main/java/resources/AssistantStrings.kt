package resources

/** The assistant chat's string resources that its composables name. */
object AssistantStrings {
    val assistant_chat_input_hint = R.string.assistant_chat_input_hint
    val assistant_chat_scroll_down_cd = R.string.assistant_chat_scroll_down_cd
}
