package dialogactions

/** What the push-notification consent dialog's answers do: allow, decline, or dismiss without an answer. */
class ConsentActions(
    val onAllow: () -> Unit,
    val onDecline: () -> Unit,
    val onDismiss: () -> Unit,
) {
    companion object {
        /** Answers that do nothing beyond closing the dialog. */
        fun default() = ConsentActions(onAllow = {}, onDecline = {}, onDismiss = {})
    }
}
