/*
 * Holds a switch label's text; the Invisible variant throws IllegalArgumentException at
 * construction when its description is blank.
 */
package com.privomex.pie.components

sealed class SwitchLabel(
    private val text: String,
) {
    data class Invisible(
        private val contentDescription: String,
    ) : SwitchLabel(contentDescription) {
        init {
            // An invisible label still needs a non-blank description for screen readers.
            requireNonBlank("content description")
        }
    }

    /**
     * Checks getText() rather than the field, so a subclass that overrides getText is validated on
     * that override.
     */
    protected fun requireNonBlank(type: String) =
        require(getText().isNotBlank()) {
            "The $type cannot be blank or empty. The switch must be accessible by Screen Readers!"
        }

    open fun getText() = this.text
}
