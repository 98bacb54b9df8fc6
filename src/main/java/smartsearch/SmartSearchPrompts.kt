/*
 * Resolves smart search prompts and times the work with a performance trace. The tenant prompts
 * config comes from a function reference, which resolveSmartSearchPrompts receives along with the
 * feature flag.
 */
package smartsearch

import optionals.Optionals
import optional.Optional
import app.restaurant.SmartSearchPrompt
import performance.PerformanceLogger
import prompts.model.TenantPromptsConfig
import prompts.resolveSmartSearchPrompts

/**
 * Appends the current millisecond time after a literal dollar sign, so calls made in different
 * milliseconds get different trace names.
 */
private fun createTraceName() = "serp get smart search prompts$${System.currentTimeMillis()}"

fun fetchSmartSearchPrompts(
    isSmartSearchPromptFeatureEnabled: Boolean,
    performanceLogger: PerformanceLogger
): Optional<SmartSearchPrompt> {
    val traceName = createTraceName()

    // Start and stop use the same traceName, so the trace brackets only the resolve call.
    performanceLogger.startTrace(traceName)
    val result = resolveSmartSearchPrompts(
        isSmartSearchPromptFeatureEnabled,
        ::performTenantPromptsConfigCall
    )
    performanceLogger.stopTrace(traceName)
    return result
}

/**
 * Always returns the default tenant config wrapped in a present Optional.
 */
fun performTenantPromptsConfigCall(): Optional<TenantPromptsConfig> {
    return Optionals.some(TenantPromptsConfig.Default)
}
