/*
 * Models an action's state as either the single Enabled object or a LoadingState whose instances
 * are equal when their content descriptions match.
 */
package com.privomex.pie2.components

sealed interface ActionState2 {

    data object Enabled : ActionState2

    /**
     * Loading state with an optional content description.
     */
    class LoadingState(
        val contentDescription: String? = null
    ) : ActionState2 {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LoadingState) return false
            return contentDescription == other.contentDescription
        }

        override fun hashCode(): Int {
            // A null description hashes to 0 through Kotlin's nullable hashCode.
            return contentDescription.hashCode()
        }

        override fun toString(): String {
            return "Loading(contentDescription=$contentDescription)"
        }
    }

}
