package app.brand

import java.util.Locale

/**
 * The markets the app runs in. The names are the brand's own codes; UK is ISO "GB".
 */
enum class CountryCode(internal val isoCode: String, internal val language: String) {
    AT("AT", "de"),
    AU("AU", "en"),
    BE("BE", "nl"),
    BG("BG", "bg"),
    CA("CA", "en"),
    CH("CH", "de"),
    DE("DE", "de"),
    DK("DK", "da"),
    ES("ES", "es"),
    IE("IE", "en"),
    IT("IT", "it"),
    LU("LU", "fr"),
    NL("NL", "nl"),
    PL("PL", "pl"),
    SK("SK", "sk"),
    UK("GB", "en");

    /** The brand code in lower case, as the search's tenant ("uk"). */
    fun toLowerCaseName(): String = toTenant()

    companion object {
        /**
         * Matches a brand code or an ISO code, in any case; null when nothing matches.
         */
        fun fromString(value: String?): CountryCode? {
            val code = value?.trim()?.uppercase(Locale.ROOT) ?: return null
            return entries.firstOrNull { it.name == code || it.isoCode == code }
        }

        /** Matches an ISO 3166 alpha-2 code only, in any case; null when nothing matches. */
        fun fromIso2Code(value: String?): CountryCode? = entries.firstOrNull { it.isoCode == value?.trim()?.uppercase(Locale.ROOT) }
    }
}

fun CountryCode.toIsoCode(): String = isoCode

fun CountryCode.toLocale(): Locale = Locale(language, isoCode)

/**
 * The tenant key the backend uses for the market: the lower-case brand code.
 */
fun CountryCode.toTenant(): String = name.lowercase(Locale.ROOT)
