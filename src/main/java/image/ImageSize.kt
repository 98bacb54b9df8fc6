package image

/** The size in pixels that an image is asked for. */
data class ImageSize(val width: Int, val height: Int)
