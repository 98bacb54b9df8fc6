package com.privomex.featuremanagement.core.internal.util

import java.util.UUID

/**
 * Hands out random identifiers.
 */
interface RandomProvider {
    fun next(): UUID
}
