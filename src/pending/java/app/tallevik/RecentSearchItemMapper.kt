/*
 * Turns a RecentSearch into an Address for display, with a separate mapping lambda per country of
 * CountryConfiguration, chosen by the country code passed to the base class. Each lambda calls one
 * of two builders that differ only in whether the house number or the street comes first in the
 * formatted line. Some countries then patch extra fields with copy. Both builders send
 * GOOGLE_PLACES_V2 items to buildLine1Item when the display-lines feature is enabled, and every
 * result is copied from one shared empty template. The feature flag is read on every mapping call,
 * not once at construction.
 */
package app.tallevik

import app.brand.CountryCode
import app.brand.CountryConfiguration
import com.renvalio.experiment.fullstack.LocationUseDisplayLinesFeature
import com.renvalio.location.api.model.domain.RecentSearch
import location.RecentSearchType.GOOGLE_PLACES
import location.RecentSearchType.GOOGLE_PLACES_V2
import location.RecentSearchType.POSTCODE
import location.RecentSearchType.SAVED_ADDRESS
import location.RecentSearchType.UNKNOWN
import address.Address
import address.AddressType

class RecentSearchItemMapper(
  countryCode: CountryCode,
  private val locationUseDisplayLinesFeature: LocationUseDisplayLinesFeature
) : CountryConfiguration<(RecentSearch) -> Address>(countryCode = countryCode) {

  /**
   * Every built Address is a copy of this template, so any field a builder does not set keeps the
   * value given here, including addressType RECENT_SEARCHED.
   */
  private val emptyRecentSearchItem = Address(
    null, "", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false,
    addressType = AddressType.RECENT_SEARCHED,
    note = null,
    title = null
  )

  override val uk: (RecentSearch) -> Address
    get() = {
      when (it.type) {
        // For these types, the raw address lines replace the builder's formatted line.
        // formattedAddress ends up equal to addressLine1, not "number street".
        SAVED_ADDRESS,
        POSTCODE,
        UNKNOWN -> {
          createNameFirstMapper()(it, "%s %s").copy(
            formattedAddress = it.addressLine1,
            addressLine1 = it.addressLine1,
            addressLine2 = it.addressLine2,
            addressLine3 = it.addressLine3,
            postcode = it.postcode,
            city = it.city
          )
        }
        // Google results keep the builder output unchanged. With the display-lines feature on, V2
        // items therefore get their display lines.
        GOOGLE_PLACES,
        GOOGLE_PLACES_V2 -> {
          createNameFirstMapper()(it, "%s %s")
        }
      }
    }

  /**
   * When the feature is off, the postcode is moved into addressLine3 and the area is added; when
   * it is on, the builder result is returned as it is.
   */
  override val au: (RecentSearch) -> Address
    get() = {
      if (locationUseDisplayLinesFeature.isFeatureEnabled()) {
        createNameFirstMapper()(it, "%s %s")
      } else {
        createNameFirstMapper()(it, "%s %s").copy(
          addressLine3 = it.postcode,
          area = it.area
        )
      }
    }

  override val ca: (RecentSearch) -> Address
    get() = todoCa(de)

  override val de: (RecentSearch) -> Address
    get() = { createLocationFirstMapper()(it, "%s %s") }

  override val ch: (RecentSearch) -> Address
    get() = { createLocationFirstMapper()(it, "%s %s") }

  override val at: (RecentSearch) -> Address
    get() = { createLocationFirstMapper()(it, "%s %s") }

  /**
   * Spain adds a comma: street "Calle Mayor" and house number "5" give "Calle Mayor, 5".
   */
  override val es: (RecentSearch) -> Address
    get() = { createLocationFirstMapper()(it, "%s, %s") }

  override val pl: (RecentSearch) -> Address
    get() = { createLocationFirstMapper()(it, "%s %s") }

  override val sk: (RecentSearch) -> Address
    get() = { createLocationFirstMapper()(it, "%s %s") }

  override val bg: (RecentSearch) -> Address
    get() = { createLocationFirstMapper()(it, "%s %s") }

  override val ie: (RecentSearch) -> Address
    get() = { createNameFirstMapper()(it, "%s %s") }

  /**
   * V2 items with the feature on go through the name-first builder, which routes them to
   * buildLine1Item anyway. All other items use street-first order and also put the house number
   * into addressLine2.
   */
  override val it: (RecentSearch) -> Address
    get() = {
      if (it.type == GOOGLE_PLACES_V2 && locationUseDisplayLinesFeature.isFeatureEnabled()) {
        createNameFirstMapper()(it, "%s %s")
      } else {
        createLocationFirstMapper()(it, "%s %s").copy(
          addressLine2 = it.houseNumber
        )
      }
    }

  override val nl: (RecentSearch) -> Address
    get() = { createLocationFirstMapper()(it, "%s %s") }

  override val be: (RecentSearch) -> Address
    get() = { createLocationFirstMapper()(it, "%s %s") }

  override val dk: (RecentSearch) -> Address
    get() = { createLocationFirstMapper()(it, "%s %s") }

  override val lu: (RecentSearch) -> Address
    get() = { createLocationFirstMapper()(it, "%s %s") }

  /**
   * Each call returns a new function reference bound to this instance. Calling it immediately is
   * the same as calling the builder directly.
   */
  private fun createNameFirstMapper(): (item: RecentSearch, format: String) -> Address = ::buildNameFirstItem

  private fun createLocationFirstMapper(): (item: RecentSearch, format: String) -> Address = ::buildLocationFirstItem

  private fun createLine1Mapper(): (item: RecentSearch, line1: String) -> Address = ::buildLine1Item

  // Formats the house number before the street
  private fun buildNameFirstItem(item: RecentSearch, format: String): Address {
    // With houseNumber "10", street "High Street" and format "%s %s", the result is "10 High
    // Street". An empty street falls back to addressLine1 verbatim and ignores the house number.
    val formattedAddress = if (item.street.isNotEmpty()) {
      String.format(format, item.houseNumber, item.street)
    } else {
      item.addressLine1
    }

    return if (item.type == GOOGLE_PLACES_V2 && locationUseDisplayLinesFeature.isFeatureEnabled()) {
      createLine1Mapper()(item, formattedAddress)
    } else {
      emptyRecentSearchItem.copy(
        formattedAddress = formattedAddress,
        addressLine1 = formattedAddress,
        postcode = item.postcode,
        city = item.city,
        latitude = item.latitude,
        longitude = item.longitude
      )
    }
  }

  // Formats the street before the house number
  private fun buildLocationFirstItem(item: RecentSearch, format: String): Address {
    // With street "Hauptstraße", houseNumber "3" and "%s %s", the result is "Hauptstraße 3"; an
    // empty street again falls back to addressLine1.
    val formattedAddress = if (item.street.isNotEmpty()) {
      String.format(format, item.street, item.houseNumber)
    } else {
      item.addressLine1
    }

    return if (item.type == GOOGLE_PLACES_V2 && locationUseDisplayLinesFeature.isFeatureEnabled()) {
      createLine1Mapper()(item, formattedAddress)
    } else {
      emptyRecentSearchItem.copy(
        formattedAddress = formattedAddress,
        addressLine1 = formattedAddress,
        postcode = item.postcode,
        city = item.city,
        latitude = item.latitude,
        longitude = item.longitude
      )
    }
  }

  // Builds the item from the search's display lines, falling back to line1 and the postcode
  private fun buildLine1Item(item: RecentSearch, line1: String): Address {
    // displayLine1 "" becomes line1, and displayLine3 "" becomes the postcode, while displayLine2
    // is passed through even when empty. When isTitleHidden is set, title becomes null, but
    // formattedAddress still holds item.title.
    return emptyRecentSearchItem.copy(
      formattedAddress = item.title,
      addressLine1 = item.displayLine1.ifEmpty { line1 },
      addressLine2 = item.displayLine2,
      addressLine3 = item.displayLine3.ifEmpty { item.postcode },
      area = item.area,
      postcode = item.postcode,
      city = item.city,
      latitude = item.latitude,
      longitude = item.longitude,
      title = if (item.isTitleHidden) null else item.title
    )
  }

  companion object
}
