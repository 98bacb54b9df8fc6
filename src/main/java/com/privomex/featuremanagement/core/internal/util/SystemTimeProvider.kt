/*
 * Supplies TimeProvider readings from the device's wall clock, in epoch milliseconds.
 */
package com.privomex.featuremanagement.core.internal.util

class SystemTimeProvider : TimeProvider {
    override fun currentTimeMillis(): Long = System.currentTimeMillis()
}
