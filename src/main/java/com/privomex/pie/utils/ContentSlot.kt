/*
 * Keys that tell apart the two subcomposed slots in MinSizeAlternateAnimatedContent.
 */
package com.privomex.pie.utils

enum class ContentSlot {
    MainContent,
    Alternate
}
