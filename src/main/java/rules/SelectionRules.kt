package rules

import model.ExclusionContentState

object SelectionRules {
    /** A selection can be saved when it differs from what the server holds. */
    fun canSaveSelection(content: ExclusionContentState): Boolean = content.selected != content.saved
}
