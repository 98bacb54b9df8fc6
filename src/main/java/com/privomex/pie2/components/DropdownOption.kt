package com.privomex.pie2.components

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * id defaults to primaryText, so two options with equal primary text and no explicit id share the
 * same id.
 */
@Parcelize
data class DropdownOption(
    val primaryText: String,
    val secondaryText: String? = null,
    val id: String = primaryText,
) : Parcelable {
    init {
        require(primaryText.isNotBlank()) {
            "The primary text of the option cannot be blank or empty."
        }
    }

    /**
     * Builds and returns the display text for the dropdown option.
     *
     * The method concatenates primary and secondary text, formatting them on separate lines.
     * Secondary text is included only if it's not null.
     *
     * @return The formatted display text of the option.
     */
    fun buildDisplayText(): String {
        return buildString {
            // appendLine also adds a trailing line break. Primary "A" with secondary "B" gives
            // "A\nB\n", and "A" alone gives "A\n".
            appendLine(primaryText)
            secondaryText?.let {
                appendLine(it)
            }
        }
    }
}
