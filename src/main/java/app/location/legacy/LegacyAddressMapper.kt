/*
 * Turns legacy search locations into Place objects and records a reason for each location that is
 * rejected. mapLocations first checks the head of the list. It then records every invalid entry in
 * a failure map and sends only the valid ones through toPlace, using the brand country resolved
 * from each location's countryIso. Both outcomes are returned together in one MappingResult.
 */
package app.location.legacy

import address.AddressSource
import address.toAddressTypeId
import app.address.format.StreetAddressLabel
import app.brand.CountryCode
import app.brand.toIsoCode
import place.Place
import search.SearchLocation

public class LegacyAddressMapper {

    /**
     * Entries are keyed by the location itself, so an equal duplicate replaces the earlier entry's
     * message instead of adding a second one.
     */
    private fun addIfInvalid(location: SearchLocation, failed: MutableMap<SearchLocation, String>) {
        if (!AddressValidation.isValid(location)) {
            failed[location] = AddressValidation.describeProblem(location)
        }
    }

    /**
     * Missing text fields become empty strings and missing coordinates become Double.MAX_VALUE.
     * activeUntil, source and addressType are fixed values for every migrated location.
     */
    private fun toPlace(legacyLocation: SearchLocation, brandCountryCode: CountryCode): Place =
        Place(
            activeUntil = 0,
            address = StreetAddressLabel(
                brandCountryCode,
                legacyLocation.street,
                legacyLocation.buildingNumber
            ).get(),
            buildingNumber = legacyLocation.buildingNumber ?: "",
            street = legacyLocation.street ?: "",
            city = legacyLocation.city ?: "",
            postCode = legacyLocation.postcode ?: "",
            latitude = legacyLocation.latitude ?: Double.MAX_VALUE,
            longitude = legacyLocation.longitude ?: Double.MAX_VALUE,
            source = "Google places",
            countryIsoCode = brandCountryCode.toIsoCode(),
            addressType = AddressSource.UNKNOWN.toAddressTypeId(),
        )

    public fun mapLocations(legacySearchLocations: List<SearchLocation>): MappingResult {
        val failed = LinkedHashMap<SearchLocation, String>()
        // An invalid currently selected address discards the whole legacy list.
        if (legacySearchLocations.size > 1 && !AddressValidation.isValid(legacySearchLocations[0])) {
            return MappingResult(
                mapped = emptyList(),
                failed =
                    mapOf(
                        legacySearchLocations[0] to "Currently selected search address invalid, discarding all legacy addresses: " +
                            AddressValidation.describeProblem(
                                legacySearchLocations[0]
                            )
                    )
            )
        }

        // A LinkedHashMap keeps the failure reasons in input order.
        legacySearchLocations.forEach { addIfInvalid(it, failed) }

        val mapped =
            legacySearchLocations.filter { AddressValidation.isValid(it) }
                .map { locationToMap ->
                    Pair(
                        first = locationToMap,
                        second = CountryCode.fromIso2Code(locationToMap.countryIso)!!
                    )
                }
                .map {
                        (legacyLocation, brandCountryCode) ->
                    toPlace(legacyLocation, brandCountryCode)
                }

        // Valid locations become Places in input order. If every location fails, mapped is empty.
        return MappingResult(mapped = mapped, failed = failed)
    }
}
