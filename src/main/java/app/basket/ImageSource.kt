/*
 * Sealed image description in which every variant carries a url. Local adds an icon id, while
 * Mixed and Remote add a fallback image.
 */
package app.basket

sealed class ImageSource(open val url: String) {
    data class Local(val icon: Int, override val url: String) : ImageSource(url)

    data class Mixed(val fallbackImage: Int, override val url: String) : ImageSource(url)
    data class Remote(val imageUrl: String, val fallbackImage: Int, override val url: String) : ImageSource(url)
}
