/*
 * Names each pairing of language and market as an object holding its Locale, built from a language
 * code and the market's region code, such as nl with BE. Sealed classes nest the markets under
 * their language, so a when expression over Language, or over one language's markets, must cover
 * each object or use else.
 */
package localization

import java.util.Locale

/** A language as spoken in one market, with its locale (language and region). */
sealed class Language(val locale: Locale) {
    sealed class German(country: String) : Language(Locale("de", country)) {
        data object Austria : German("AT")
        data object Germany : German("DE")
        data object Luxembourg : German("LU")
    }

    sealed class Dutch(country: String) : Language(Locale("nl", country)) {
        data object Belgium : Dutch("BE")
        data object Netherlands : Dutch("NL")
    }

    sealed class French(country: String) : Language(Locale("fr", country)) {
        /**
         * Belgium also appears under Dutch and Luxembourg under German; each such object has its
         * own locale, fr-BE here against nl-BE.
         */
        data object Belgium : French("BE")
        data object Luxembourg : French("LU")
    }

    sealed class English(country: String) : Language(Locale("en", country)) {
        data object Ireland : English("IE")
        data object UnitedKingdom : English("GB")
    }

    sealed class Bulgarian(country: String) : Language(Locale("bg", country)) {
        data object Bulgaria : Bulgarian("BG")
    }

    sealed class Danish(country: String) : Language(Locale("da", country)) {
        data object Denmark : Danish("DK")
    }

    sealed class Spanish(country: String) : Language(Locale("es", country)) {
        data object Spain : Spanish("ES")
    }

    sealed class Italian(country: String) : Language(Locale("it", country)) {
        data object Italy : Italian("IT")
    }

    sealed class Polish(country: String) : Language(Locale("pl", country)) {
        data object Poland : Polish("PL")
    }

    sealed class Slovak(country: String) : Language(Locale("sk", country)) {
        data object Slovakia : Slovak("SK")
    }
}
