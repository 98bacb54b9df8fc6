package variation

/** What a cross-sell recommendation points at: a whole menu item, or one variation of it. */
enum class VariationType { ITEM, VARIATION }
