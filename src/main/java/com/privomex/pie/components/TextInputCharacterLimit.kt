package com.privomex.pie.components


/**
 * Character limiting for input fields.
 *
 * @property overLimitErrorMessage
 * Human-readable message of how many characters over the limit has been entered.
 *
 * @property underLimitContentDescription
 * Human-readable message of how many characters are remaining to reach the character limit.
 *
 * @property maxCharactersLimit
 * The maximum number of characters allowed in the Text Input.
 *
 * @property isHardLimit
 * Whether the limit is a hard limit.
 */

class TextInputCharacterLimit(
    val overLimitErrorMessage: (charactersOverLimit: Int) -> String,
    val underLimitContentDescription: (remainingCharacters: Int) -> String,
    val maxCharactersLimit: Int,
    val isHardLimit: Boolean = false,
) {
    /**
     * Both message lambdas are called once with 0 at construction to check they return non-blank
     * text, so they must accept 0 without throwing.
     */
    init {
        require(
            maxCharactersLimit > 0
        ) { "maxCharactersLimit must be greater than 0" }

        require(
            overLimitErrorMessage(0).isNotBlank()
        ) { "overLimitErrorMessage cannot be blank or empty" }

        require(
            underLimitContentDescription(0).isNotBlank()
        ) { "underLimitContentDescription cannot be blank or empty" }
    }

    /**
     * Error message for when the maximum character limit has been exceeded.
     *
     * This method takes the total number of characters and formats the error message
     * to indicate how many characters over the limit the current input has.
     *
     * @param totalCharacters Total character count of the current input.
     */
    fun overLimitMessageFor(totalCharacters: Int): String {
        // Not clamped: with a limit of 10, 13 characters gives 3, while 8 characters gives -2,
        // which is passed to the lambda unchanged.
        val charactersOverLimit = totalCharacters - this.maxCharactersLimit


        return overLimitErrorMessage(charactersOverLimit)
    }

    /**
     * Creates a limit that is not a hard limit.
     */
    @Deprecated("Use the constructor with underLimitContentDescription")
    constructor(
        overLimitErrorMessage: (charactersOverLimit: Int) -> String,
        underLimitErrorMessage: (remainingCharacters: Int) -> String,
        maxCharactersLimit: Int,
    ) : this(
        overLimitErrorMessage = overLimitErrorMessage,
        underLimitContentDescription = underLimitErrorMessage,
        maxCharactersLimit = maxCharactersLimit,
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextInputCharacterLimit) return false

        // Lambdas compare by identity, so two limits built from separate but identical lambdas are
        // unequal.
        if (overLimitErrorMessage != other.overLimitErrorMessage) return false
        if (underLimitContentDescription != other.underLimitContentDescription) return false
        if (maxCharactersLimit != other.maxCharactersLimit) return false
        if (isHardLimit != other.isHardLimit) return false

        return true
    }

    /**
     * Hashes the same four fields that equals compares, in the same order.
     */
    override fun hashCode(): Int {
        var result = overLimitErrorMessage.hashCode()
        result = 31 * result + underLimitContentDescription.hashCode()
        result = 31 * result + maxCharactersLimit.hashCode()
        result = 31 * result + isHardLimit.hashCode()
        return result
    }

    override fun toString(): String {
        return "TextInputCharacterLimit(overLimitErrorMessage=$overLimitErrorMessage, underLimitContentDescription=$underLimitContentDescription, maxCharactersLimit=$maxCharactersLimit, isHardLimit=$isHardLimit)"
    }
}
