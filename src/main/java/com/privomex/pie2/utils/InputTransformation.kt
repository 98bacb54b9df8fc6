/*
 * Composes text-field input transformations: a maximum-length cut that also reports the limit to
 * accessibility, and chaining that tolerates nulls.
 */
package com.privomex.pie2.utils

import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldBuffer
import androidx.compose.foundation.text.input.delete
import androidx.compose.foundation.text.input.then
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.maxTextLength

fun InputTransformation.limitMaxLength(maxLength: Int): InputTransformation {
    require(maxLength >= 0) { "maxLength must be at least zero, was $maxLength" }

    return then(object : InputTransformation {
        override fun TextFieldBuffer.transformInput() {
            // Deletes the tail past the limit, e.g. limit 5 turns "abcdefg" into "abcde".
            if (length > maxLength) delete(maxLength, length)
        }

        override fun SemanticsPropertyReceiver.applySemantics() {
            maxTextLength = maxLength
        }

        override fun toString(): String = "InputTransformation.maxLengthLimit($maxLength)"
    })
}

/**
 * A null side yields the other, both null yield null, and both present run this before next.
 */
infix fun InputTransformation?.andThen(next: InputTransformation?) =
    this?.let { current -> next?.let { current.then(it) } ?: current } ?: next
