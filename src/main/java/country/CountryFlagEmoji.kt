package country

/**
 * The flag of a two-letter ISO country code, as its pair of regional indicator symbols.
 */
fun countryFlagEmoji(isoCode: String): String =
    isoCode.uppercase().map { String(Character.toChars(0x1F1E6 + (it - 'A'))) }.joinToString("")
