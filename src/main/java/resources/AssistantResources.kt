package resources

/** The assistant chat's strings, by the names its messages use. */
object Strings {
    val assistant_chat_unknown_message_type: Int get() = R.string.assistant_chat_unknown_message_type
    val assistant_chat_unknown_message_button_label: Int get() = R.string.assistant_chat_unknown_message_button_label
    val label_accessibility_loading: Int get() = R.string.label_accessibility_loading
}

/** The strings of the assistant's restaurant details (delivery, badges). */
object Resource {
    val new_label: Int get() = R.string.new_label
    val assistant_delivery_charge: Int get() = R.string.assistant_delivery_charge
    val assistant_free_delivery: Int get() = R.string.assistant_free_delivery
    val assistant_delivery_eta: Int get() = R.string.assistant_delivery_eta
}

/** The assistant's own images. */
object AssistantDrawables {
    val ic_internal_assistant_restaurant_logo_placeholder: Int get() = R.drawable.ic_internal_assistant_restaurant_logo_placeholder
}
