package com.privomex.pie2.components

/**
 * A sealed hierarchy representing the different types of labels that are exclusive to Screen Readers.
 *
 * These labels provide more context or instructions to users relying on Screen Readers to navigate the app.
 *
 */
sealed class ScreenReaderLabel(open val text: String) {


    /**
     * Represents a label placed at the start.
     *
     * @param text The text of the label.
     */
    data class StartLabel(
        override var text: String = ""
    ) : ScreenReaderLabel(text)

    /**
     * Represents a label that is not visually displayed but provides context for screen readers.
     * Should not be blank or empty!
     *
     * @param contentDescription The SemanticsProperties.ContentDescription for the Switch.
     */
    data class InvisibleLabel(
        private val contentDescription: String
    ) : ScreenReaderLabel(contentDescription) {
        /**
         * This runs after the superclass constructor, so text already holds contentDescription. A
         * blank or empty value throws IllegalArgumentException, so no Invisible label can exist
         * without readable text.
         */
        init {
            requireNotBlank("content description")
        }
    }

    /**
     * Represents a label placed at the end.
     *
     * @param text The text of the label.
     */
    data class EndLabel(
        override var text: String = ""
    ) : ScreenReaderLabel(text)

    /**
     * Represents an empty label that does not provide any context.
     */
    data object Empty : ScreenReaderLabel("")

    /**
     * Validates that the provided text is not blank or empty.
     *
     * @throws IllegalArgumentException if the text is blank or empty.
     */
    protected fun requireNotBlank(name: String) {
        /**
         * Checks the inherited text property, not the caller's name argument. The name only
         * appears in the failure message.
         */
        require(text.isNotBlank()) {
            "The $name cannot be blank or empty. The switch must be accessible by Screen Readers!"
        }
    }
}
