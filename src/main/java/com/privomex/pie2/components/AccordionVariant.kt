package com.privomex.pie2.components

/**
 * Emphasis levels of an accordion.
 */

public enum class AccordionVariant {
    /**
     * Selects title text in primaryTextStyle; LowEmphasis selects smallBold.
     */
    Default,
    LowEmphasis,
}
