package country

/**
 * The flag of a two-letter ISO country code, as its pair of regional indicator symbols; any
 * other text gives an empty string.
 */
fun countryFlagEmoji(isoCode: String): String {
    val code = isoCode.uppercase()
    if (code.length != 2 || !code.all { it in 'A'..'Z' }) return ""
    return code.map { String(Character.toChars(0x1F1E6 + (it - 'A'))) }.joinToString("")
}
