package com.privomex.assistant.sdk.realtime.uievents

/** An event of the realtime assistant that the screen shows. */
abstract class RealtimeUiEvent
