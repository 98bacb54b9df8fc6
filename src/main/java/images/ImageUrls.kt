package images

import android.net.Uri

/** Addresses of restaurant images in the sizes a card needs. */
object ImageUrls {
    /**
     * The restaurant's logo at [width]×[height] pixels; without a logo, the image of its first
     * cuisine ([logoKey]) for the country.
     */
    fun buildLogoUrl(logoUrl: String, width: Int, height: Int, storeId: String, countryCode: String, logoKey: String): String {
        val base = logoUrl.ifBlank { "cuisines/$countryCode/$logoKey.png" }
        return Uri.parse(base).buildUpon()
            .appendQueryParameter("w", width.toString())
            .appendQueryParameter("h", height.toString())
            .appendQueryParameter("store", storeId)
            .build().toString()
    }
}
