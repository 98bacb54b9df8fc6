/*
 * Bundles a list of app bar actions with a nullable content description for the overflow menu.
 */
package com.privomex.pie2.components

data class AppBarActions(
    val actions: List<AppBarAction>,
    val overflowMenuContentDescription: String?,
)
