/*
 * Typed wrapper around the title name shown for a free item selector.
 */
package app.menu.viewmodel

import kotlin.jvm.JvmInline

@JvmInline
value class FreeItemSelectorTitle(val name: String)
