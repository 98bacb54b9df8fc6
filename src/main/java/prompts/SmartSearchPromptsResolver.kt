package prompts

import app.restaurant.SmartSearchPrompt
import optional.Optional
import prompts.model.TenantPromptsConfig

/**
 * The prompts of the search field: none while the feature is off, else those of the market's
 * prompts configuration (fetched only when the feature is on).
 */
fun resolveSmartSearchPrompts(
    isSmartSearchPromptFeatureEnabled: Boolean,
    performTenantPromptsConfigCall: () -> Optional<TenantPromptsConfig>,
): Optional<SmartSearchPrompt> =
    if (!isSmartSearchPromptFeatureEnabled) {
        Optional.NONE
    } else {
        performTenantPromptsConfigCall().map { config ->
            when (config) {
                TenantPromptsConfig.Default -> SmartSearchPrompt.Online
            }
        }
    }
