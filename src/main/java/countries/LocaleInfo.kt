package countries

import app.brand.CountryCode
import app.brand.toLocale

/** A country's language, as a BCP 47 tag (en-GB). */
data class LocaleInfo(val languageTag: String)

fun CountryCode.toLocaleInfo(): LocaleInfo = LocaleInfo(toLocale().toLanguageTag())
