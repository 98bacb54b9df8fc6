package com.privomex.pie2.components

/**
 * Sealed interface for two state logic of `Compact` and `Expanded`
 */
sealed interface AvatarSpec {
    /**
     * @property size The diameter of the container in which the [icon] will reside, specified as an [IconSize].
     * **Disclaimer:** When using [Compact], an [AccessibleIcon] is required.
     *
     */
    data class Compact(
        val icon: PieIcon.AccessibleIcon,
        val size: IconSize = IconSize.Large,
    ) : AvatarSpec

    /**
     * @property size See [IconSize] for more options.
     * @property label The label to be show to the user
     *
     */
    data class Expanded(
        val icon: PieIcon.DecorativeIcon,
        val size: IconSize,
        val label: String,
    ) : AvatarSpec

    /**
     * Sum type for four state logic of `Large`, `Medium`, `Small`, and `XSmall`.
     */
    enum class IconSize {
        /**
         * Compact falls back to Large when no size is given, while Expanded must always pass one
         * along with its label.
         */
        Large,
        Medium,
        Small,
        XSmall,
    }
}
