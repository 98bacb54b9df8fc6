/*
 * Builds the list of license images for a pharmacy card from the country entry and optional remote
 * licenses. getLicenses checks certification and the country entry, then tries resolveLicenses,
 * which pairs each usable remote license with a local logo through findLogo and wraps it with
 * createLicense. If remote use is off, no licenses are given, or none survive resolution,
 * buildDefaultLicenses builds local images from the country entry. Both fallback paths report
 * through the injected logger.
 */
package app.pharmacy.card

import app.basket.ImageSource
import app.pharmacy.logging.LogPharmacyLicenseParameter
import app.pharmacy.logging.PharmacyLicenseEvent
import app.pharmacy.logging.PharmacyLicenseLogger
import variation.PharmacyLicense

class PharmacyCardProvider(
    private val euPharmacyCardCountryConfiguration: PharmacyCardCountries,
    private val logPharmacyLicense: PharmacyLicenseLogger,
) {
    /**
     * Lets findLogo separate an exact language match from a fallback, so only fallbacks are
     * logged, and from an entry that has no images at all.
     */
    private sealed class LogoLookup {
        data class Found(val drawableResource: Int) : LogoLookup()
        data class FallbackToDefault(val defaultDrawableResource: Int) : LogoLookup()
        data object DoesNotExist : LogoLookup()
    }

    fun getLicenses(
        pharmacyLicenses: List<PharmacyLicense>?,
        isCertifiedPharmacy: Boolean,
        isRemotePharmacyLicenseFeatureEnabled: Boolean,
    ): List<ImageSource> {
        val config = euPharmacyCardCountryConfiguration.get()
        // Non-certified pharmacies and countries with a null entry get an empty list, and the
        // remote feature flag is not consulted.
        return if (isCertifiedPharmacy && config != null) {
            if (isRemotePharmacyLicenseFeatureEnabled && !pharmacyLicenses.isNullOrEmpty()) {
                val remoteLicenses = resolveLicenses(pharmacyLicenses, config)
                // If every remote license lacks a language or licenseUrl, for example two licenses
                // both with a null licenseUrl, resolveLicenses returns an empty list and the local
                // default images are used instead.
                remoteLicenses.ifEmpty { buildDefaultLicenses(config) }
            } else {
                buildDefaultLicenses(config)
            }
        } else {
            emptyList()
        }
    }

    private fun buildDefaultLicenses(config: PharmacyCardCountries.PharmacyCardInfo): List<ImageSource> {
        // Logs on every call, before mapping, with the locale language code of each configured
        // image in configuration order.
        logPharmacyLicense.log(LogPharmacyLicenseParameter(PharmacyLicenseEvent.FallbackToLocalImages(config.images.map { it.language.locale.language })))
        return config.images.map { image ->
            ImageSource.Local(image.drawableResource, config.url)
        }
    }

    private fun resolveLicenses(
        pharmacyLicenses: List<PharmacyLicense>,
        config: PharmacyCardCountries.PharmacyCardInfo,
    ): List<ImageSource> =
        pharmacyLicenses.mapNotNull { license ->
            val language = license.language
            val licenseUrl = license.licenseUrl
            if (language != null && licenseUrl != null) {
                // DoesNotExist is only possible when config.images is empty, because any non-empty
                // list yields Found or FallbackToDefault.
                when (val logoFound = findLogo(config = config, language = language)) {
                    is LogoLookup.Found -> createLicense(licenseUrl, license.logoUrl, logoFound.drawableResource)
                    is LogoLookup.FallbackToDefault -> {
                        // Logged once per license that misses, so three unmatched licenses produce
                        // three events.
                        logPharmacyLicense.log(LogPharmacyLicenseParameter(PharmacyLicenseEvent.FallbackToDefaultImage(language)))
                        createLicense(licenseUrl, license.logoUrl, logoFound.defaultDrawableResource)
                    }
                    LogoLookup.DoesNotExist -> null
                }
            } else {
                null
            }
        }

    /**
     * resolveLicenses passes the license URL as contentDescription, and it becomes the url of the
     * result. A null logoUrl gives Mixed with only the local drawable; otherwise Remote carries
     * the drawable as its fallbackImage.
     */
    private fun createLicense(contentDescription: String, logoUrl: String?, drawableResource: Int): ImageSource {
        val remoteImageUrl = logoUrl
        return if (remoteImageUrl == null) {
            ImageSource.Mixed(
                fallbackImage = drawableResource,
                url = contentDescription,
            )
        } else {
            ImageSource.Remote(
                imageUrl = remoteImageUrl,
                fallbackImage = drawableResource,
                url = contentDescription,
            )
        }
    }

    // Falls back to the first configured image when no image matches the language.
    private fun findLogo(config: PharmacyCardCountries.PharmacyCardInfo, language: String): LogoLookup {
        // Exact, case-sensitive string comparison, and find returns the first matching image if
        // two share a language.
        val foundImage = config.images.find { image -> image.language.locale.language == language }
        val foundResource = foundImage?.drawableResource
        // Computed even when a match exists; for an empty images list both values are null.
        val fallbackResource = config.images.firstOrNull()?.drawableResource
        return when {
            foundResource != null -> LogoLookup.Found(foundResource)
            fallbackResource != null -> LogoLookup.FallbackToDefault(fallbackResource)
            else -> LogoLookup.DoesNotExist
        }
    }
}
