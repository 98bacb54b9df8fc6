package com.privomex.pie2.components

/**
 * Describes the state of a remote action.
 *
 * A state of loading can carry a content description to accessibly describe the state.
 */
public sealed interface LoadingState {
    /**
     * The action is disabled.
     */
    public data object Disabled : LoadingState

    /**
     * The action is performing an interaction and should be perceived as loading.
     */
    public data class Loading(val contentDescription: String? = null) : LoadingState

    /**
     * The action is enabled.
     */
    public data object Enabled : LoadingState
}
