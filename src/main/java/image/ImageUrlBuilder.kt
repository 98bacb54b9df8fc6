package image

import images.ImageUrlResizer

/** The URL of an image at the size it is shown. */
object ImageUrlBuilder {
    fun build(url: String, width: Int, height: Int): String = ImageUrlResizer.resize(url, width, height)
}
