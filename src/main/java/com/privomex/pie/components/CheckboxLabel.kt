/*
 * Describes what a checkbox shows as its label: either visible text or a text read only by screen
 * readers. Both kinds must be non-blank, and the check fails as soon as one is built.
 */
package com.privomex.pie.components

sealed class CheckboxLabel(open val text: String) {

    /**
     * Visible label. Blank text such as "" or "  " throws IllegalArgumentException from init.
     */
    data class TextLabel(override val text: String) : CheckboxLabel(text) {
        init {
            requireNotBlank("label")
        }

        override fun toString(): String = "Text(text=$text)"
    }

    // The text is used as a content description.
    data class InvisibleLabel(val contentDescription: String) : CheckboxLabel(contentDescription) {
        init {
            requireNotBlank("content description")
        }

        override fun toString(): String = "Invisible(contentDescription=$contentDescription)"
    }


    /**
     * Reads the base class's text. The subclasses call it from their init blocks, so their values
     * are already set when it runs.
     */
    protected fun requireNotBlank(name: String) {
        require(text.isNotBlank()) {
            "The $name cannot be blank or empty. The radio button must be accessible by Screen Readers!"
        }
    }
}
