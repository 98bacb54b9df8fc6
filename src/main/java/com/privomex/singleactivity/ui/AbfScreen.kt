/*
 * Two data-free states for a screen: visible or gone.
 */
package com.privomex.singleactivity.ui

sealed interface AbfScreen {
    data object Visible : AbfScreen
    data object Gone : AbfScreen
}
