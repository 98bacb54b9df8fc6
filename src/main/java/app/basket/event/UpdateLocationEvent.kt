/*
 * A UI event that wraps an ActivityResult; isGroupOrder is false when the caller leaves it out.
 */
package app.basket.event

import androidx.activity.result.ActivityResult

internal data class UpdateLocationEvent(
    val result: ActivityResult,
    val isGroupOrder: Boolean = false,
) : UiEvent()
