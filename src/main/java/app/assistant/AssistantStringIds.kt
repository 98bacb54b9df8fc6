package app.assistant

import com.renvalio.app.R

/** The assistant's strings that its reorder messages name. */
object AssistantStringIds {
    val assistant_chat_order_again: Int get() = R.string.assistant_chat_order_again
}
