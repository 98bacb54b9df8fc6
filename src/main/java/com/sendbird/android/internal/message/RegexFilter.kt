/*
 * Checks a String against a regular expression read from JSON; Regex.matches requires the whole
 * value to match, not just a substring.
 */
package com.sendbird.android.internal.message

import com.google.gson.JsonObject
import util.JsonUtils
import java.util.regex.PatternSyntaxException

internal class RegexFilter(
    private val key: String,
    private val regex: String?
) : FilterDeserializer<String> {

    /**
     * The pattern is compiled again on each call, and a null regex accepts any value.
     */
    override fun isValid(value: String): Boolean {
        regex?.let {
            try {
                val regex = Regex(it)
                return regex.matches(value)
            } catch (e: PatternSyntaxException) {
                // An invalid pattern lets every value pass.
            }
        }
        return true
    }

    companion object RegexFilterFactory {
        fun fromJson(obj: JsonObject): RegexFilter? {
            val key = JsonUtils.getStringOrNull(obj, "key") ?: return null
            // Objects missing either key or regex give null, so filters built here always carry a
            // pattern.
            val regexStr = JsonUtils.getStringOrNull(obj, "regex") ?: return null

            return RegexFilter(key, regexStr)
        }
    }
}
