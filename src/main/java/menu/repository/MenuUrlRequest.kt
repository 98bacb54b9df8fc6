package menu.repository

/** What MenuUrlResolver builds a URL for: a restaurant's menu, a URL the menu names, an override. */
sealed class MenuUrlRequest {
    data class Menu(val restaurantId: String, val menuGroupId: String?, val showFullContent: Boolean) : MenuUrlRequest()

    data class Items(val url: String) : MenuUrlRequest()

    data class Override(val menuId: String) : MenuUrlRequest()
}
