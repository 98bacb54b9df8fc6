/*
 * Placeholder is either Animated with animation data or Fixed with localized text; sealed, so a
 * when covers both.
 */
package app.serp.model

import animation.AnimationData
import text.LocalizedText

sealed class PlaceholderContent {

  data class Animated(val data: AnimationData) : PlaceholderContent()

  data class Fixed(val text: LocalizedText) : PlaceholderContent()
}
