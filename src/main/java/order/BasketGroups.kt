package order

/** A deal's group in a basket line, with the variations chosen in it. */
typealias DealGroup = basket.BasketDealGroup

/** An option group of a basket line, with the modifiers chosen in it. */
typealias ModifierGroup = basket.BasketModifierGroup
