package notestooltip

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Whether the tip about a basket line's notes is showing; hidden once the customer dismisses it. */
class NotesTooltipStateStore {
    private val visible = MutableStateFlow(true)
    val isVisible: StateFlow<Boolean> = visible.asStateFlow()

    fun setVisible(isVisible: Boolean) {
        visible.value = isVisible
    }
}
