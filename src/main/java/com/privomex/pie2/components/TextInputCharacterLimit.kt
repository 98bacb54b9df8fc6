package com.privomex.pie2.components

/**
 * Defines character limit configuration for text input fields.
 *
 * This data class encapsulates the information needed to implement
 * character counting and limiting in the text input, including the error
 * message and the accessibility description.
 *
 * ## Usage Example
 * ```kotlin
 * TextInputCharacterLimit(
 *     overLimitErrorMessage = { excess -> "Remove $excess characters" },
 *     underLimitContentDescription = { remaining -> "$remaining characters remaining" },
 *     maxCharactersLimit = 100,
 *     isHardLimit = false
 * )
 * ```
 *
 * @property overLimitErrorMessage Function that generates error message for excess characters
 * @property underLimitContentDescription Function that generates accessibility description for remaining characters
 * @property maxCharactersLimit Maximum number of characters allowed
 * @property isHardLimit Whether the limit is a hard limit
 */
data class TextInputCharacterLimit(
    val overLimitErrorMessage: (excessCharacters: Int) -> String,
    val underLimitContentDescription: (remainingCharacters: Int) -> String,
    val maxCharactersLimit: Int,
    val isHardLimit: Boolean,
) {
    /**
     * Both lambdas are invoked once here with 0, so they must accept 0 without throwing, and a
     * blank result for 0 rejects the whole configuration.
     */
    init {
        require(maxCharactersLimit > 0) { "maxCharactersLimit must be greater than 0" }
        require(overLimitErrorMessage(0).isNotBlank()) { "overLimitErrorMessage cannot be blank or empty" }
        require(underLimitContentDescription(0).isNotBlank()) { "underLimitContentDescription cannot be blank or empty" }
    }

    /**
     * Not clamped: at or under the limit the lambda gets zero or a negative count. For example,
     * 105 characters with a limit of 100 passes 5.
     */
    fun overLimitErrorFor(totalCharacters: Int): String {
        val excessCharacters = totalCharacters - maxCharactersLimit
        return overLimitErrorMessage(excessCharacters)
    }
}
