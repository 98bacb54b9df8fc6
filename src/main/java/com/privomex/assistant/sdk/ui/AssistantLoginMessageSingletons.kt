/*
 * Holds shared composables that draw the Email and Password labels using the theme's label color
 * and typography.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import theme.ThemeValues

internal object AssistantLoginMessageSingletons {
    /**
     * As object properties, each label is one lambda shared by every caller.
     */
    val emailLabel: @Composable () -> Unit = {
        Text(
            "Email",
            color = ThemeValues.colors.textLabel,
            style = ThemeValues.typography.label
        )
    }
    val passwordLabel: @Composable ()->Unit = {
        Text(
            "Password",
            color = ThemeValues.colors.textLabel,
            style = ThemeValues.typography.label
        )
    }
}
