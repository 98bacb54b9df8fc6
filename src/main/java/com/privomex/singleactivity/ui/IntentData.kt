/*
 * Holds a launch intent as plain values, or Empty when there is none; DeepLinkMapper builds and
 * reads it.
 */
package com.privomex.singleactivity.ui

sealed interface IntentData {
    data class Valid(
        val dataStringUri: String?,
        val action: String?,
        val componentPackage: String?,
        val componentClass: String?,
        val fromSplash: Boolean,
        val fromDeepLink: Boolean,
        val fromOnboarding: Boolean
    ) : IntentData

    data object Empty : IntentData
}
