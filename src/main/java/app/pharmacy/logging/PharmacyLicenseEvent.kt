/*
 * Models the pharmacy license events that get logged. Each subtype sets its own event name and
 * carries one payload that the logger turns into a details string.
 */
package app.pharmacy.logging

import app.basket.ImageSource

/**
 * Because the class is sealed, the logger's when over these subtypes has to stay exhaustive.
 */
sealed class PharmacyLicenseEvent(val eventName: String) {

    data class Clicked(val url: String) :
        PharmacyLicenseEvent(eventName = "PharmacyLicenseClicked")

    data class Displayed(val cards: List<ImageSource>) :
        PharmacyLicenseEvent(eventName = "PharmacyLicenseDisplayed")

    data class FallbackToDefaultImage(val languageCode: String) :
        PharmacyLicenseEvent(eventName = "PharmacyLicenseFallbackToDefaultImage")

    data class FallbackToLocalImages(val languageCodes: List<String>) :
        PharmacyLicenseEvent(eventName = "PharmacyLicenseFallbackToLocalImages")

    data class ImageLoadError(val imageUrl: String) :
        PharmacyLicenseEvent(eventName = "PharmacyLicenseImageLoadError")
}
