/*
 * Gives a CountryCode's name in lower case using the root locale, so the result does not depend on
 * the device language.
 */
package device.id

import app.brand.CountryCode
import java.util.Locale

fun CountryCode.toLowerCaseName(): String {
    return this.name.lowercase(Locale.ROOT)
}
