package com.privomex.singleactivity.ui

/**
 * One-shot events of the main screen. Not a data class: two navigations to equal states are still
 * two events.
 */
sealed interface StableIdKey {
    class Navigate(val key: InitialState) : StableIdKey
}
