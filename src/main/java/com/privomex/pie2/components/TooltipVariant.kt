package com.privomex.pie2.components

/** The colour variant of a tooltip. */
enum class TooltipVariant { Default, Inverse }
