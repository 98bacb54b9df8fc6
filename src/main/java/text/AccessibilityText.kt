package text

/**
 * A text as a screen reader should say it: each run of digits digit by digit ("Order 1234" reads
 * "Order 1 2 3 4"), the rest as it is.
 */
fun toAccessibilityText(text: String): String =
    text.replace(Regex("\\d{2,}")) { run -> run.value.toList().joinToString(" ") }
