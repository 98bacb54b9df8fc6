/*
 * Copies a DisplayAddress into domain and action address types. Values are passed by position, so
 * argument order must match each constructor. New and updated Address2 values differ only in where
 * the id, default flag and entityId come from.
 */
package app.address.model

import actions.AddressActionType
import display.DisplayAddress
import domain.Address2
import domain.AddressDetails
import domain.AddressIdentity
import domain.AddressModel

/**
 * Lines, city and postcode go at the top level and the remaining ten fields go into
 * AddressDetails; entityId is not carried over.
 */
internal fun DisplayAddress.toAddressModel() =
    AddressModel(
        this.buildingName,
        this.line1,
        this.line2,
        this.line3,
        this.line4,
        this.city,
        this.postcode,
        AddressDetails(
            this.flatNumber, this.houseNumber, this.street, this.district,
            this.county, this.region, this.country, this.countryCode,
            this.deliveryNote, this.phoneNumber)
    )

/**
 * The id is null and isDefault is false, while entityId is taken from the display address.
 */
internal fun DisplayAddress.toConsumerAddress() =
    Address2(
        null,
        buildingName,
        line1,
        line2,
        line3,
        line4,
        city,
        postcode,
        flatNumber,
        houseNumber,
        street,
        district,
        county,
        region,
        country,
        countryCode,
        deliveryNote,
        phoneNumber,
        false,
        entityId = entityId)

/**
 * Only the id comes from the receiver; every other value, entityId included, comes from the passed
 * display address.
 */
internal fun AddressIdentity.toDisplayAddress(displayAddress: DisplayAddress) =
    AddressActionType.Address(
        this.id,
        displayAddress.buildingName,
        displayAddress.line1,
        displayAddress.line2,
        displayAddress.line3,
        displayAddress.line4,
        displayAddress.city,
        displayAddress.postcode,
        displayAddress.flatNumber,
        displayAddress.houseNumber,
        displayAddress.street,
        displayAddress.district,
        displayAddress.county,
        displayAddress.region,
        displayAddress.country,
        displayAddress.countryCode,
        displayAddress.deliveryNote,
        displayAddress.phoneNumber,
        displayAddress.entityId
    )

/**
 * The id, isDefault and entityId are kept from the existing address, and all other fields come
 * from the display address.
 */
internal fun DisplayAddress.updateConsumerAddress(consumerAddress: Address2) =
    Address2(
        consumerAddress.id,
        buildingName,
        line1,
        line2,
        line3,
        line4,
        city,
        postcode,
        flatNumber,
        houseNumber,
        street,
        district,
        county,
        region,
        country,
        countryCode,
        deliveryNote,
        phoneNumber,
        consumerAddress.isDefault,
        entityId = consumerAddress.entityId
    )
