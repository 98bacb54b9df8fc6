package com.renvalio.utilities.localisation

/**
 * Reads text with marked spans, `[key]span text[/key]`: the result is the text without the marks,
 * with each span's key, start and length in it.
 */
object InlineIntervalSyntaxParser {
    data class Interval(val key: String, val start: Int, val length: Int)
    data class Result(val text: String, val intervals: List<Interval>)

    private val span = Regex("""\[(\w+)](.*?)\[/\1]""")

    fun parse(text: String): Result {
        val out = StringBuilder()
        val intervals = mutableListOf<Interval>()
        var last = 0
        span.findAll(text).forEach { match ->
            out.append(text, last, match.range.first)
            val inner = match.groupValues[2]
            intervals += Interval(match.groupValues[1], out.length, inner.length)
            out.append(inner)
            last = match.range.last + 1
        }
        out.append(text, last, text.length)
        return Result(out.toString(), intervals)
    }
}
