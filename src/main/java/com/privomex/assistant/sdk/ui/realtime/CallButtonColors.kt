package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.ui.graphics.Color

/** The outline of the voice call's round microphone button. */
internal val ButtonBorderColor = Color(0x33242E30)
