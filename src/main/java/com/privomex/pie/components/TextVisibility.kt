package com.privomex.pie.components

import androidx.compose.foundation.text.input.TextObfuscationMode

/**
 * Sealed interface for text visibility and toggle strategies.
 *
 * Provides different approaches to handling text visibility requirements.
 * This allows components to adapt their behaviour based on the specific visibility and obfuscation needs.
 * Current configurations include:
 *
 * - [Secure]: Implements secure text visibility with optional toggle
 * - [Text]: Simple text visibility without any obfuscation or secure behaviour
 */
sealed interface TextVisibility {

    /**
     * Secure text strategy with optional visibility toggle.
     *
     * Secure text mode that includes character obfuscation support.
     *
     * @property visibilityToggle Optional toggle mechanism for switching between visible and obfuscated text
     * @property obfuscationMode Defines the obfuscation mode for text display
     */
    data class Secure(
        val visibilityToggle: VisibilityToggle? = null,
        val obfuscationMode: TextObfuscationMode = TextObfuscationMode.RevealLastTyped,
    ) : TextVisibility

    /**
     * Plain text visibility without any obfuscation or secure behaviour.
     *
     * This object provides a simple way to always display text in visible form,
     * suitable for non-sensitive data.
     */
    data object Text : TextVisibility
}
