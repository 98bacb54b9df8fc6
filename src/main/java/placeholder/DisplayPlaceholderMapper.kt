package placeholder

import animation.AnimationData
import app.restaurant.SmartSearchPrompt
import app.serp.model.PlaceholderContent
import text.LocalizedText

/**
 * The search field's placeholder for the smart search prompts: the server's prompts cycle through
 * an animated placeholder; with none (or the built-in online prompts) the field shows fixed text.
 */
class DisplayPlaceholderMapper(private val fixedText: LocalizedText) {
    fun map(prompt: SmartSearchPrompt?): PlaceholderContent = when {
        prompt is SmartSearchPrompt.Prompts && prompt.prompts.isNotEmpty() -> PlaceholderContent.Animated(
            AnimationData(prompt.prompts.map { LocalizedText.Plain(it) }, contentDescription = fixedText),
        )
        else -> PlaceholderContent.Fixed(fixedText)
    }
}
