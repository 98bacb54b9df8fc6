package com.privomex.featuremanagement.core.internal.util

import java.util.UUID

/**
 * Random ids from a cryptographically strong generator.
 */
class SecureRandomProvider : RandomProvider {
    override fun next(): UUID = UUID.randomUUID()
}
