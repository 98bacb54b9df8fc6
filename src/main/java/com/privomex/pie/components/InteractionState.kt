/*
 * Three states a component can be in: enabled, disabled or error.
 */
package com.privomex.pie.components

enum class InteractionState {
    Enabled,
    Disabled,
    Error
}
