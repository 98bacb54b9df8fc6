/*
 * Turns an index into a key by calling key with the index and items[index]; an out-of-range index
 * throws.
 */
package com.privomex.ui.compose.legacy

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal class ItemKeyFunction(private val key: Function2<Int, Any?, Any?>, private val items: List<Any>) : Lambda<Any?>(1), Function1<Int, Any?> {
  override fun invoke(index: Int): Any? = this.key(index, this.items[index])
}
