/*
 * Decides whether a legacy search location has the fields needed for migration, and builds a
 * message naming the fields it lacks.
 */
package app.location.legacy

import app.brand.CountryCode
import search.SearchLocation

internal object AddressValidation {

    internal fun isValid(addr: SearchLocation): Boolean {
        return hasRequiredFields(addr)
    }

    internal fun describeProblem(addr: SearchLocation): String {
        return buildMissingFieldsMessage(addr)
    }

    private fun hasRequiredFields(loc: SearchLocation): Boolean {
        return loc.latitude != null &&
            loc.longitude != null &&
            loc.postcode != null &&
            CountryCode.fromIso2Code(loc.countryIso) != null
    }

    private fun isMissingOrZero(value: Double?): Boolean {
        return value == null || value == 0.0
    }

    private fun buildMissingFieldsMessage(loc: SearchLocation): String {
        val missing = buildString {
            append("Legacy user address not migrated: missing [")
            // Each missing field adds its name plus " / ". A null latitude and an unknown country
            // give "...missing [latitude / countryIso / ", which becomes "...missing [latitude /
            // countryIso]".
            if (isMissingOrZero(loc.latitude)) append("latitude / ")
            if (isMissingOrZero(loc.longitude)) append("longitude / ")
            if (loc.postcode.isNullOrEmpty()) append("postcode / ")
            if (CountryCode.fromIso2Code(loc.countryIso) == null) append("countryIso / ")
        }

        // Drops the trailing " / " separator.
        return "${missing.dropLast(3)}]"
    }
}
