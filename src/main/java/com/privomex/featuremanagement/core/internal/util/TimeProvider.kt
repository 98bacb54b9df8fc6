package com.privomex.featuremanagement.core.internal.util

/**
 * The clock that timestamps and expiry times are read from.
 */
interface TimeProvider {
    fun currentTimeMillis(): Long
}
