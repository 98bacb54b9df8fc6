package app.basket.event

import connectivityChecker.ActivityResult

/**
 * isGroupOrder defaults to false, so callers that omit it produce a non-group update.
 */
internal data class UpdateLocationEvent(
    val result: ActivityResult,
    val isGroupOrder: Boolean = false,
) : UiEvent()
