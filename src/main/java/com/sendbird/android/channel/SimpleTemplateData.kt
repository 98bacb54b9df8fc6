/*
 * Pairs a template key with its variables and compares instances by both fields, keeping hashCode
 * consistent with equals.
 */
package com.sendbird.android.channel

/**
 * Represents the created template data of a message.
 */

class SimpleTemplateData constructor(val key: String, val variables: Map<String, String>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SimpleTemplateData) return false

        if (key != other.key) return false
        if (variables != other.variables) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash is 31 times the key hash plus the map hash, over the same fields equals
        // compares.
        var result = key.hashCode()
        result = 31 * result + variables.hashCode()
        return result
    }

    override fun toString(): String {
        return "SimpleTemplateData(key=$key, variables=$variables)"
    }

}
