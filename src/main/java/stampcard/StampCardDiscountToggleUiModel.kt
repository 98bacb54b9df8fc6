package stampcard

import domain.StampCardState

/** The stamp card discount switch: its state, what showing it and switching it do. */
data class StampCardDiscountToggleUiModel(
    val state: StampCardState,
    val onShown: () -> Unit,
    val onToggle: (Boolean) -> Unit,
)
