/*
 * Turns maps into JSON text through one shared Gson instance.
 */
package com.privomex.featuremanagement.core.internal.util

import com.google.gson.Gson

object JsonUtils {
    private val gson = Gson()

    fun toJson(value: Map<*, *>): String = gson.toJson(value)
}
