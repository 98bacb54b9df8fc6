/*
 * Serializable shape of one benefit entry: an icon and two text lines.
 */
package com.privomex.plus.management.api.networking

import kotlinx.serialization.Serializable

@Serializable
data class PlusBenefit(
    val icon: PlusIcon,
    val title: String,
    val subtitle: String
)
