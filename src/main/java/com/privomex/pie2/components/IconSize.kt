package com.privomex.pie2.components

/**
 * Icon size variants for different contexts
 */
enum class IconSize {
    Default,
    /**
     * In PieCheckboxTokens, Large scales the 20dp icon by 1.5 to 30dp.
     */
    Large
}
