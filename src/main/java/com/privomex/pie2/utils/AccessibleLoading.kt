package com.privomex.pie2.utils

/**
 * Data class used to pass and ensure accessibility for loading indicators
 */
data class AccessibleLoading(
    val contentDescription: String
) {
    /**
     * Whitespace-only text also fails and throws IllegalArgumentException at construction.
     */
    init {
        require(contentDescription.isNotBlank()) {
            "contentDescription cannot be blank or empty. Loaders must be accessible by Screen Readers!"
        }
    }
}
