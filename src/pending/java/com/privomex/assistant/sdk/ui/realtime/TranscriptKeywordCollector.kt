/*
 * Turns streamed transcript text into scene reactions. Each chunk is lowercased and split on
 * spaces. A word mapped in keywordShapes selects that shape, limited per shape by a cooldown, and
 * schedules a return to the default shape. A pulse keyword starts a speed pulse. While no content
 * is shown, the first word found in the lookup becomes the spoken word and fires the emoji burst.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import shapes.EntityShape
import shapes.keywordShapes
import shapes.pulseKeywords
import app.realtime.triggers.BurstEmitter
import unnamed.TranscriptWords
import kotlin.reflect.KClass

internal class TranscriptKeywordCollector(
    private val scope: CoroutineScope,
    private val isDisplayingContent: State<Boolean>,
    private val keywordCooldowns: SnapshotStateMap<KClass<out EntityShape>, Long>,
    private val cooldownMs: Long,
    private val shapeSelector: ShapeSelector,
    private val speedMultiplier: Animatable<Float, AnimationVector1D>,
    private val transcriptWord: MutableState<String>,
    private val emitter: BurstEmitter
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        handleTranscript(value)
    }

    private fun handleTranscript(transcript: String) {
        val words = transcript.lowercase().split(" ")
        val now = System.currentTimeMillis()
        words.forEach { word ->
            val shape = keywordShapes[word.trim()] ?: return@forEach
            val lastTime = keywordCooldowns[shape] ?: 0L
            // A shape fires only if its last firing is more than cooldownMs old. With 5000 ms,
            // hits at 0 and 3000 ms fire once, and a hit at 6000 ms fires again. A shape never
            // seen before defaults to 0, so it fires at once.
            if (now - lastTime > cooldownMs) {
                shapeSelector.select(shape)
                keywordCooldowns[shape] = now
                scope.launch {
                    DelayedStateEmitter(shapeSelector)
                }
            }
        }
        val hasKeyword = words.any { it in pulseKeywords }
        if (hasKeyword) scope.launch { ScalePulseAnimator(speedMultiplier) }

        if (!isDisplayingContent.value) {
            // Only the first matching word in the chunk is used.
            val hit = words.asSequence().mapNotNull { TranscriptWords.lookup[it.lowercase()] }.firstOrNull()
            if (hit != null) {
                transcriptWord.value = hit
                emitter.trigger()
            }
        }
    }
}
