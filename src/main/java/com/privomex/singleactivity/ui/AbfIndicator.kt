/*
 * Two states for an indicator: hidden, or shown with an optional item count.
 */
package com.privomex.singleactivity.ui

sealed interface AbfIndicator {
    data class Visible(val numberOfItems: Int?) : AbfIndicator
    data object Gone : AbfIndicator
}
