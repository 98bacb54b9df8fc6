package uimodel

import com.renvalio.imageprovider.DishImageRequest

/**
 * A deal dish drawn with its image: the texts and state of the row, the image to look up and
 * what a tap on the row or on its "Item info" does.
 */
data class ItemUiModel(
    val id: String,
    val name: String,
    val price: String?,
    val isSelected: Boolean,
    val isEnabled: Boolean,
    val imageRequest: DishImageRequest?,
    val onClick: () -> Unit,
    val onMoreInfoClick: () -> Unit,
)
