package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import configuration.JetAssistantConfig

/** The assistant's config for the composables of the chat; outside a provider, a default one. */
val LocalAssistantConfig: ProvidableCompositionLocal<JetAssistantConfig> get() = configLocal

fun getConfigLocal(): ProvidableCompositionLocal<JetAssistantConfig> = LocalAssistantConfig

/** Empty vertical space of [height]. */
@Composable
fun VerticalSpace(height: Dp) {
    Spacer(Modifier.height(height))
}
