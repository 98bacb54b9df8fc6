/*
 * Wraps a label as styled text in one of three forms: the visible and invisible forms reject blank
 * input when constructed, while the empty form carries an empty string and skips the check.
 */
package com.privomex.pie2.components

import com.privomex.pie2.utils.EMPTY
import com.privomex.pie2.utils.TextSequence
import com.privomex.pie2.utils.toPieText

sealed class AccessibleLabel private constructor(open val styledString: TextSequence) {

    /**
     * Throws IllegalArgumentException naming the field when the converted text is blank.
     */
    protected fun checkNotBlank(name: String) = require(!styledString.text.isBlank()) {
        "The $name cannot be blank or empty. The radio button must be accessible by Screen Readers!"
    }

    data class Text(val text: String) : AccessibleLabel(text.toPieText()), ComponentMarker2 {
        init {
            checkNotBlank("label")
        }
    }

    data object Empty : AccessibleLabel(String.EMPTY.toPieText())

    data class Invisible(val contentDescription: String) : AccessibleLabel(contentDescription.toPieText()) {
        init {
            checkNotBlank("content description")
        }
    }
}
