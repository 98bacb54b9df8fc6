package app.brand

import java.util.Locale

/** The market's labels: its locale (language and country). */
object CountryLabels {
    fun toLocale(countryCode: CountryCode): Locale = countryCode.toLocale()
}
