package app.brand

import device.id.toLowerCaseName
import java.util.Locale

/** The market's labels: its locale (language and country). */
object CountryLabels {
    fun toLocale(countryCode: CountryCode): Locale = countryCode.toLocale()

    /** The market's tenant, as the program's services name it (e.g. "uk"). */
    fun toTenant(countryCode: CountryCode): String = countryCode.toLowerCaseName()
}
