package app.brand

/**
 * Whether dish images are asked for at high resolution in their own aspect ratio (true) or as the
 * cropped background picture (false). [get] reads the setting each time.
 */
class DishImageAspectRatioConfiguration(private val isHighResolutionEnabled: () -> Boolean = { true }) {
    fun get(): Boolean = isHighResolutionEnabled()
}
