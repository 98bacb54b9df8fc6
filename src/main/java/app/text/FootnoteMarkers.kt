/*
 * String helpers that put a footnote marker after or before text.
 */
package app.text

fun String.appendFootnoteMarker(footnoteMarker: String = "*"): String = this + footnoteMarker

fun String?.prependFootnoteMarker(footnoteMarker: String = "*"): String = footnoteMarker + this
