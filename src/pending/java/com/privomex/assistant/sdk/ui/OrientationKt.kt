package com.privomex.assistant.sdk.ui

import P2.m_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

@Composable
fun isPortrait(): Boolean {
    val context = LocalContext.current
    val screenSize = m_2.a_6.a().a(context)
    // A square screen, where width equals height, counts as not portrait.
    return screenSize.a().width() < screenSize.a().height()
}
