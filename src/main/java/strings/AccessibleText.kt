package strings

/** The text as a screen reader should say it: a run of digits (an order number) read digit by digit. */
fun toAccessibleText(text: String): String = text.replace(Regex("(?<=\\d)(?=\\d)"), " ")
