package com.privomex.pie.utils

data class Action(
    val label: String,
    override val onClick: () -> Unit,
    val enabled: Boolean = true,
) : InteractiveItem.ActionItem {
    /**
     * Declared outside the constructor, so data-class equals and hashCode ignore it.
     */
    override val semanticsId = H0.i_2.b.a()
    init {
        require(label.isNotBlank()) {
            "label cannot be blank or empty. Actions must be accessible by Screen Readers!"
        }
    }
}
