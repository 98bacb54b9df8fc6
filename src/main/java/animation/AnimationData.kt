package animation

import text.LocalizedText

/**
 * What an animated placeholder shows: the terms it cycles through, the description read out for it
 * instead of the moving text, and how many times it goes through the terms.
 */
data class AnimationData(
    val terms: List<LocalizedText>,
    val contentDescription: LocalizedText,
    val repetitions: Int = 1,
)
