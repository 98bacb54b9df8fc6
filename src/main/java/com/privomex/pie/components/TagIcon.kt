package com.privomex.pie.components

/**
 * Icon of a tag and where it sits: before the label, after it (clickable tags only), or alone.
 */
sealed interface TagIcon {
    val image: IconDescriptor

    data class LeadingIcon(override val image: IconDescriptor) : TagIcon

    data class TrailingIcon(override val image: IconDescriptor) : TagIcon

    data class IconOnly(override val image: IconDescriptor) : TagIcon
}
