/*
 * Returns null for every index after reading items[it], so an out-of-range index still throws.
 */
package com.privomex.ui.compose.legacy

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class NullContentTypeFunction(private val items: List<Any>) : Lambda<Any?>(1), Function1<Int, Any?> {
  override fun invoke(it: Int): Any? {
    this.items[it]
    return null
  }
}
