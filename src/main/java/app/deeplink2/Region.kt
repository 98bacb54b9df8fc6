/*
 * Region codes with ALL first, plus name helpers.
 */
package app.deeplink2

import java.util.Locale

enum class Region {
    ALL,
    AU,
    IE,
    ES,
    IT,
    UK,
    ;

    companion object {
        @JvmStatic
        fun names() = values().map { it.name }

        /**
         * Any name that valueOf rejects falls back to ALL, so 'uk' gives UK and 'fr' gives ALL.
         */
        @JvmStatic
        fun valueOfIgnoreCase(string: String): Region {
            return kotlin.runCatching {
                valueOf(string.uppercase(Locale.US))
            }.getOrDefault(ALL)
        }
    }
}
