package dialogactions

/** What the rate-the-app dialog's answers do: rate, not now, or dismiss without an answer. */
class RateAppActions(
    val onRate: () -> Unit,
    val onNotNow: () -> Unit,
    val onDismiss: () -> Unit,
) {
    companion object {
        /** Answers that do nothing beyond closing the dialog. */
        fun default() = RateAppActions(onRate = {}, onNotNow = {}, onDismiss = {})
    }
}
