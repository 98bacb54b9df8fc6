package menu.repository

import app.brand.CountryCode
import device.toLowerCaseName

/**
 * The menu service's URLs, relative to the server's base URL. A URL that the menu itself names
 * (its items) is used as given.
 */
class MenuUrlResolver(private val countryCode: CountryCode) {
    fun resolve(request: MenuUrlRequest): String = when (request) {
        is MenuUrlRequest.Menu -> buildString {
            append("menus/${request.restaurantId}/manifest?fullContent=${request.showFullContent}")
            request.menuGroupId?.let { append("&menuGroupId=$it") }
        }
        is MenuUrlRequest.Items -> request.url
        is MenuUrlRequest.Override -> "${countryCode.toLowerCaseName()}/menus/${request.menuId}/override"
    }
}
