/*
 * Holds the display values for one stamp card discount example.
 */
package com.privomex.tellenia.shared.info.composable

data class StampCardShowcaseData(
    val percentage: Int,
    val orderTotal: String,
    val discountValue: String,
)
