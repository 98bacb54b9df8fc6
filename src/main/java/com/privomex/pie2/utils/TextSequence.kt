/*
 * Wraps an AnnotatedString as a CharSequence, so styled text can go where plain characters are
 * read. get, length and toString all read the underlying text.
 */
package com.privomex.pie2.utils

import androidx.compose.ui.text.AnnotatedString

class TextSequence private constructor(val text: AnnotatedString) : CharSequence {
    constructor(text: String) : this(AnnotatedString(text))

    override fun get(index: Int): Char = text[index]

    override val length: Int
        get() = text.length

    // Returns a copy with baseStyle applied to [start, end); an invalid or empty range returns this
    fun substring(start: Int, end: Int): TextSequence =
        if (start >= ZERO && end <= text.length && start < end) {
            // For example, "Hello" with (0, 2) yields the full "Hello" with "He" in bold, and
            // styles already on the text are kept.
            AnnotatedString.Builder(text)
                .also {
                    it.addStyle(baseStyle, start, end)
                }.toAnnotatedString()
                .let(::TextSequence)
        } else {
            this
        }

    /**
     * Returns a plain AnnotatedString slice. This differs from substring, which keeps the whole
     * text and only restyles a range.
     */
    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
        return text.subSequence(startIndex, endIndex)
    }

    companion object {
        const val ZERO = 0
    }

    override fun toString(): String = text.text
}
