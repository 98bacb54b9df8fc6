package app.restaurant

/**
 * What the search field's placeholder prompts with: the prompts the server gives, or the built-in
 * online prompts.
 */
sealed interface SmartSearchPrompt {
    data class Prompts(val prompts: List<String>) : SmartSearchPrompt

    data object Online : SmartSearchPrompt
}
