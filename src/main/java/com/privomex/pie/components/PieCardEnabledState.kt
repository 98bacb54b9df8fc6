/*
 * Enabled state for PieCard; Disabled alone turns off click handling.
 */
package com.privomex.pie.components

enum class PieCardEnabledState {
    Default,
    Disabled
}
