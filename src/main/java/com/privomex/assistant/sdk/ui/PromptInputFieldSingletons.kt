/*
 * Keeps the chat input hint as one shared composable lambda, showing the hint string resource in
 * the theme's hint text color.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import resources.R
import theme.ThemeValues

object PromptInputFieldSingletons {
    val hintLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.assistant_chat_input_hint),
            color = ThemeValues.colors.textHint
        )
    }
}
