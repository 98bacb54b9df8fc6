package domain

import app.dish.DishType

/** A recommended dish: the variation it names, whether it can be ordered, why it's shown and the recommendation's conversation id. */
data class DomainDishItem(
    val id: String,
    val isAvailable: Boolean,
    val dishType: DishType,
    val conversationId: String,
)
