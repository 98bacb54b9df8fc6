package com.privomex.pie2.components

/**
 * Defines an accessibility label.
 *
 * The [descriptor] property is built from the [text] value when using [Text],
 * or from the [contentDescription] value when using [Invisible].
 */
sealed class AccessibilityDescriptor(
    open val descriptor: FormLabelData,
) {
    /**
     * Visible label with optional status suffix.
     *
     * @param text The label text
     * @param optional Optional status suffix
     */
    data class Text(
        val text: String,
        val optional: String? = null,
    ) : AccessibilityDescriptor(
        descriptor = FormLabelData(
            text = text,
            optional = optional,
        ),
    ), VisibleLabel

    /**
     * Hidden label for accessibility only.
     *
     * @param contentDescription The content description for screen readers
     */
    data class Invisible(
        val contentDescription: String,
    ) : AccessibilityDescriptor(
        descriptor = FormLabelData(
            text = contentDescription,
        ),
    )
}
