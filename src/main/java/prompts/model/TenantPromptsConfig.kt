package prompts.model

/** How the market's search field prompts the customer: [Default] is the built-in online prompts. */
sealed interface TenantPromptsConfig {
    data object Default : TenantPromptsConfig
}
