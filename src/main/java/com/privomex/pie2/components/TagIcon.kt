package com.privomex.pie2.components

/**
 * Where a tag shows its icon: before the label, after it, or alone without a label.
 */
sealed interface TagIcon {
    val icon: PieIcon

    data class Leading(override val icon: PieIcon.DecorativeIcon) : TagIcon

    data class Trailing(override val icon: PieIcon.DecorativeIcon) : TagIcon

    data class Only(override val icon: PieIcon.AccessibleIcon) : TagIcon
}
