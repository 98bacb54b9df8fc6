/*
 * Returns zero choices when the item is auto-selected offline, and otherwise the default count.
 */
package com.renvalio.menu.model.mapper

internal fun resolveChoiceCount(
    isAutoSelectedOffline: Boolean,
    defaultChoices: Int
): Int = if (isAutoSelectedOffline) 0 else defaultChoices
