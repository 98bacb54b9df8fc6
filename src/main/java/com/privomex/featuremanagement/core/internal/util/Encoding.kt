package com.privomex.featuremanagement.core.internal.util

import java.util.Base64

object Encoding {
    /**
     * URL-safe Base64 of the UTF-8 text, as payload fields carry encoded JSON.
     */
    fun encode(text: String): String = Base64.getUrlEncoder().encodeToString(text.toByteArray(Charsets.UTF_8))
}
