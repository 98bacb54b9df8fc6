package com.privomex.pie2.components

/**
 * Background style options.
 *
 * This sealed interface provides different background styles, including
 * colour palette enums.
 */
sealed interface BackgroundStyle {

    /**
     * No background style.
     */
    data object NoBackground : BackgroundStyle

    /**
     * Color palette A for background styling.
     */
    enum class ColorPaletteA : BackgroundStyle {
        /**
         * Neutral colour palette.
         */
        Neutral,

        /**
         * Brand 01 colour palette.
         */
        Brand01,

        /**
         * Brand 03 colour palette.
         */
        Brand03,

        /**
         * Brand 04 colour palette.
         */
        Brand04,

        /**
         * Brand 05 colour palette.
         */
        Brand05,

        /**
         * Brand 06 colour palette.
         */
        Brand06
    }

    /**
     * Color palette B for background styling.
     */
    enum class ColorPaletteB : BackgroundStyle {
        /**
         * Neutral colour palette.
         */
        Neutral,

        /**
         * Brand 02 colour palette.
         */
        Brand02,

        /**
         * Brand 03 colour palette.
         */
        Brand03,

        /**
         * Brand 04 colour palette.
         */
        Brand04,

        /**
         * Brand 05 colour palette.
         */
        Brand05,

        /**
         * Brand 06 colour palette.
         */
        Brand06
    }
}
