package com.privomex.pie2.components

/** Sizes of the icon button. */
enum class IconButtonSize { ExtraSmall, Small, Medium, Large }

/** Sizes of the tag. */
enum class TagSize { Small, Large }

/** Sizes of the segmented control. */
enum class SegmentedControlSize { Small, Large }
