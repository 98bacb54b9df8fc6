package basketitem

import basketitem.model.BasketItemData

/** A basket line with what tapping it, its notes, its stepper and its removal do. */
data class BasketItemUiModel(
    val data: BasketItemData,
    val onItemClick: () -> Unit,
    val onEditClick: () -> Unit,
    val onAddNotesClick: () -> Unit,
    val onDeleteClick: () -> Unit,
    val onIncreaseQuantity: (Int) -> Unit,
    val onDecreaseQuantity: (Int) -> Unit,
    val onNotesTipShown: () -> Unit,
)
