package menumodel

/** What the menu is asked to do about a group order. */
sealed interface GroupOrderingAction {
    /** Show the group order the customer is already in. */
    data object ShowActiveGroupOrder : GroupOrderingAction
}
