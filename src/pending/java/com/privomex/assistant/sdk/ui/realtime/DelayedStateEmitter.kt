/*
 * Waits 2.4 seconds, then selects the default shape again.
 */
package com.privomex.assistant.sdk.ui.realtime

import kotlinx.coroutines.delay
import shapes.EntityShape

internal suspend fun DelayedStateEmitter(shapeSelector: ShapeSelector) {
    delay(2_400)
    shapeSelector.select(EntityShape.Default::class)
}
