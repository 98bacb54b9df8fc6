package app.basket

/** Rules of a deal's groups as the item selector lists them. */
object DealGroupRules {
    /** A group is repeatable when one of its choices can be taken more than once. */
    fun isRepeatable(group: DealGroup): Boolean =
        group.maxChoices > 1 || group.variations.any { it.maxChoices > 1 }
}
