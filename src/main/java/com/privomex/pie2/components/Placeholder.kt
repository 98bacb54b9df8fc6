package com.privomex.pie2.components

/**
 * Represents different types of placeholders that can be displayed in a text field when it is empty.
 * It allows for a customizable placeholder or a specific search placeholder.
 */
sealed interface Placeholder {

    /**
     * A default placeholder, which may or may not contain text.
     * @property placeholder The text used as the default placeholder, or `null`.
     */
    data class Default(
        val placeholder: String? = null,
    ) : Placeholder


    /**
     * A search-specific placeholder containing a predefined text to guide the user in search input.
     * @property placeholder The text used as the search placeholder.
     */
    data class Search(val placeholder: String) : Placeholder
}
