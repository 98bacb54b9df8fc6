/*
 * Enumerates the effect kinds, with NONE meaning no effect is shown.
 */
package com.privomex.assistant.sdk.ui.realtime

enum class AssistantEffect {
    NONE, BUBBLE_POP, FOOD_FIGHT
}
